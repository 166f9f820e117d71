/*
 * A static entry point for network requests: add stamps the tag on the request before queueing it,
 * so a later cancelAll with that same tag drops it.
 */
package core;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.liulishuo.chipstone.app.MyApplication;

import app.core.RequestQueueProvider;

/**
 * Puts the screens' requests on the app's one queue, tagged with the screen's class name, and
 * cancels them by that tag (volley matches tags by identity).
 */
public class RequestManager {

    public static void add(Request<?> request, String tag) {
        request.setTag(tag);
        getQueue().add(request);
    }

    public static void cancelAll(String tag) {
        getQueue().cancelAll(tag);
    }

    /**
     * The queue is fetched anew on each call from the application instance rather than kept in a
     * field.
     */
    private static RequestQueue getQueue() {
        return RequestQueueProvider.get(MyApplication.getInstance());
    }
}
