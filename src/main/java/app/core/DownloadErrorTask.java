/*
 * Works like BreakPointErrorTask, but reaches the BreakPointApiImp through the owning
 * DownloadThread's imp field. Once started on its own thread, it hands the error and download id
 * to that API's error listener.
 */
package app.core;

import com.liulishuo.project.vendor.BreakPointApiImp;

import java.io.IOException;

class DownloadErrorTask extends Thread {
	private final Exception error;
	final DownloadThread owner;

	DownloadErrorTask(DownloadThread owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		// The same trimmed-message check: an IOException reading "unexpected end of stream"
		// becomes a FileDownloadException with a fixed message.
		if (error instanceof IOException && error.getMessage() != null && error.getMessage().trim().equals("unexpected end of stream")) {
			BreakPointApiImp.getErrorListener(owner.imp).onError(BreakPointApiImp.getDownloadId(owner.imp), new BreakPointApiImp.FileDownloadException("网络已经断开"));
		} else {
			BreakPointApiImp.getErrorListener(owner.imp).onError(BreakPointApiImp.getDownloadId(owner.imp), error);
		}
	}
}
