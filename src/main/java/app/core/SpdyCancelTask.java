package app.core;

import com.squareup.okhttp.internal.spdy.ErrorCode;

import java.io.IOException;
import java.util.List;

class SpdyCancelTask extends NamedRunnable {
	final Http2Connection connection;
	final int streamId;
	final List headers;
	final boolean outFinished;

	SpdyCancelTask(Http2Connection connection, String format, Object[] args,
			int streamId, List headers, boolean outFinished) {
		super(format, args);
		this.connection = connection;
		this.streamId = streamId;
		this.headers = headers;
		this.outFinished = outFinished;
	}

	@Override
	public void execute() {
		// A true result from the push observer means cancel, so the stream is reset with CANCEL.
		boolean cancel = connection.pushObserver.onHeaders(streamId, headers,
				outFinished);
		try {
			if (cancel)
				connection.writer.rstStream(streamId, ErrorCode.CANCEL);
			// The stream is forgotten once cancelled or finished, under the connection lock that
			// guards streams.
			if (cancel || outFinished) {
				synchronized (connection) {
					connection.streams.remove(streamId);
				}
			}
		} catch (IOException e) {}
	}
}
