package app.core;

import com.squareup.okhttp.internal.spdy.ErrorCode;

import java.io.IOException;
import java.util.List;

class StreamCancelCall extends NamedRunnable {
    final Http2Connection connection;
    final int streamId;
    final List requestHeaders;

    StreamCancelCall(Http2Connection connection, String name, Object[] args, int streamId, List requestHeaders) {
        super(name, args);
        this.connection = connection;
        this.streamId = streamId;
        this.requestHeaders = requestHeaders;
    }

    @Override
    public void execute() {
        // The push observer decides; true means the pushed stream is refused.
        boolean cancel = this.connection.pushObserver.onRequest(this.streamId, this.requestHeaders);
        try {
            if (cancel) {
                // The stream is reset with CANCEL before removal; if the write throws, the stream
                // stays in the map.
                this.connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
                // Removal happens under the connection lock, which guards the streams map.
                synchronized (this.connection) {
                    this.connection.streams.remove(this.streamId);
                }
            }
        } catch (IOException e) {
        }
    }
}
