/*
 * Started by DownloadThread. At run time it reads the complete listener and download id of the
 * thread's imp, then calls onComplete once.
 */
package app.core;

import com.liulishuo.project.vendor.BreakPointApiImp;

/**
 * Tells the api's complete listener, from a separate thread, that the download has completed.
 */
class DownloadCompleteTask extends Thread {
    final DownloadThread owner;

    DownloadCompleteTask(DownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BreakPointApiImp.getCompleteListener(owner.imp).onComplete(BreakPointApiImp.getDownloadId(owner.imp));
    }
}
