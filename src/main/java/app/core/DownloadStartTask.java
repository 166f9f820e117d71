/*
 * Started by DownloadThread. At run time it reads the start listener and download id of the
 * thread's imp, then calls onStart once.
 */
package app.core;

import com.liulishuo.project.vendor.BreakPointApiImp;

/**
 * Tells the api's start listener, from a separate thread, that the download has started.
 */
class DownloadStartTask extends Thread {
    final DownloadThread owner;

    DownloadStartTask(DownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BreakPointApiImp.getStartListener(owner.imp).onStart(BreakPointApiImp.getDownloadId(owner.imp));
    }
}
