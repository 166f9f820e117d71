package app.core;

import com.squareup.okhttp.internal.spdy.ErrorCode;

import java.io.IOException;

/**
 * Named task that writes a stream reset with the given error code on the connection.
 */
class ResetStreamTask extends NamedRunnable {
  final Http2Connection connection;
  final int streamId;
  final ErrorCode errorCode;

  ResetStreamTask(Http2Connection connection, String format, Object[] formatArgs, int streamId,
      ErrorCode errorCode) {
    super(format, formatArgs);
    this.connection = connection;
    this.streamId = streamId;
    this.errorCode = errorCode;
  }

  @Override public void execute() {
    try {
      // An IOException is swallowed, so the task ends without reporting it.
      connection.writeSynReset(streamId, errorCode);
    } catch (IOException e) {
    }
  }
}
