package app.core;

import com.squareup.okhttp.internal.spdy.ErrorCode;

import java.io.IOException;

class SpdyTaskWithStream extends NamedRunnable {
	final Http2Connection connection;
	final int streamId;
	final Buffer2 source;
	final int byteCount;
	final boolean outFinished;

	SpdyTaskWithStream(Http2Connection connection, String format, Object[] args,
			int streamId, Buffer2 source, int byteCount, boolean outFinished) {
		super(format, args);
		this.connection = connection;
		this.streamId = streamId;
		this.source = source;
		this.byteCount = byteCount;
		this.outFinished = outFinished;
	}

	@Override
	public void execute() {
		try {
			// The observer sees the data first. A true result means cancel, and the stream is
			// reset with CANCEL.
			boolean cancel = connection.pushObserver.onData(streamId, source, byteCount, outFinished);
			if (cancel)
				connection.writer.rstStream(streamId, ErrorCode.CANCEL);
			// The stream is dropped when cancelled or finished, under the connection lock that
			// guards streams.
			if (cancel || outFinished) {
				synchronized (connection) {
					connection.streams.remove(streamId);
				}
			}
		} catch (IOException e) {}
	}
}
