/*
 * When started, this thread reads the stop listener and download id from the given api and calls
 * onStop once.
 */
package app.core;

import com.liulishuo.project.vendor.BreakPointApiImp;

/**
 * Calls the api's stop listener with its download id from a separate thread.
 */
public class BreakPointStopTask extends Thread {
	final BreakPointApiImp api;

	public BreakPointStopTask(BreakPointApiImp api) {
		this.api = api;
	}

	@Override
	public void run() {
		BreakPointApiImp.getStopListener(api).onStop(BreakPointApiImp.getDownloadId(api));
	}
}
