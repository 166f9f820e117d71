package app.core;

import java.io.IOException;

/**
 * Named task that raises a stream's flow-control window. In HTTP/2, stream 0 means the connection
 * window.
 */
class WindowUpdateTask extends NamedRunnable {
  final Http2Connection connection;
  final int streamId;
  final long windowSizeIncrement;

  WindowUpdateTask(Http2Connection connection, String format, Object[] formatArgs, int streamId,
      long windowSizeIncrement) {
    super(format, formatArgs);
    this.connection = connection;
    this.streamId = streamId;
    this.windowSizeIncrement = windowSizeIncrement;
  }

  @Override public void execute() {
    try {
      // An IOException is swallowed, so the task ends without reporting it.
      connection.writer.windowUpdate(streamId, windowSizeIncrement);
    } catch (IOException e) {
    }
  }
}
