/*
 * Factory for HandlerScheduler. There is one shared instance bound to the main Looper, plus a new
 * instance for each handler a caller supplies.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread scheduler is built once when the class loads. create wraps any other Handler.
 */
public class HandlerSchedulers {
    private static final Scheduler mainScheduler;

    static {
        // The Handler is given the main Looper explicitly, so loading this class from a background
        // thread still binds it to the main thread.
        mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static Scheduler create(Handler handler) {
        return new HandlerScheduler(handler);
    }

    public static Scheduler mainScheduler() {
        return mainScheduler;
    }
}
