/*
 * Reports a download error to the error listener of a BreakPointApiImp, together with that API's
 * download id, on a separate thread once started.
 */
package app.core;

import com.liulishuo.project.vendor.BreakPointApiImp;

import java.io.IOException;

public class BreakPointErrorTask extends Thread {
	private final Exception error;
	final BreakPointApiImp api;

	public BreakPointErrorTask(BreakPointApiImp api, Exception error) {
		this.api = api;
		this.error = error;
	}

	@Override
	public void run() {
		// Only an IOException whose trimmed message equals "unexpected end of stream" is swapped
		// for a FileDownloadException with a fixed message; every other error passes through
		// unchanged.
		if (error instanceof IOException && error.getMessage() != null && error.getMessage().trim().equals("unexpected end of stream")) {
			BreakPointApiImp.getErrorListener(api).onError(BreakPointApiImp.getDownloadId(api), new BreakPointApiImp.FileDownloadException("网络已经断开"));
		} else {
			BreakPointApiImp.getErrorListener(api).onError(BreakPointApiImp.getDownloadId(api), error);
		}
	}
}
