package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread scheduler is built once when the class loads. create wraps any other Handler.
 */
public class HandlerSchedulers {
    private static final Scheduler mainScheduler;

    static {
        Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
        mainScheduler = scheduler;
    }

    public static Scheduler create(Handler handler) {
        return new HandlerScheduler(handler);
    }

    public static Scheduler mainScheduler() {
        return mainScheduler;
    }
}
