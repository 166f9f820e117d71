/*
 * Lazily made, process-wide Volley RequestQueue.
 */
package app.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one volley queue, made on first use from the application context.
 */
public class RequestQueueProvider {
    private static RequestQueue queue;

    /**
     * Synchronized so that concurrent first calls build only one queue. Using the application
     * context keeps the queue from holding on to an Activity.
     */
    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
