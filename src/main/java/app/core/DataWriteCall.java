package app.core;

import java.io.IOException;

class DataWriteCall extends NamedRunnable {
    final Http2Connection connection;
    final boolean outFinished;
    final int streamId;
    final int payloadCount;
    final DataSink sink;

    DataWriteCall(Http2Connection connection, String name, Object[] args, boolean outFinished, int streamId, int payloadCount, DataSink sink) {
        super(name, args);
        this.connection = connection;
        this.outFinished = outFinished;
        this.streamId = streamId;
        this.payloadCount = payloadCount;
        this.sink = sink;
    }

    /**
     * An IOException from writeData is caught and dropped, so callers get no error.
     */
    @Override
    public void execute() {
        try {
            this.connection.writeData(this.outFinished, this.streamId, this.payloadCount, this.sink);
        } catch (IOException e) {
        }
    }
}
