/*
 * A new thread is made on every call; the name media-progress marks it in thread dumps and logs.
 */
package core;

import com.liulishuo.chipstone.utilities.MediaController;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the MediaController's progress thread. It is a daemon, so it never holds the process open;
 * release() shuts the executor down.
 */
public class MediaThreadFactory implements ThreadFactory {

    final MediaController controller;

    public MediaThreadFactory(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "media-progress");
        thread.setDaemon(true);
        return thread;
    }
}
