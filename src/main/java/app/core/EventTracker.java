/*
 * Wraps the Analytics reporting calls behind a lazily created shared instance, turning an event id
 * plus key/value arguments into a map or a direct call. Every method catches exceptions so that
 * reporting cannot break the caller; only trackEventWithPair prints the stack trace, and the rest
 * drop them silently. Page tracking uses the fragment's runtime class name as the page name, so
 * enter and exit calls for the same fragment report the same name.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * 使用{@link Analytics}上报自定义事件。
 */
public class EventTracker {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static EventTracker instance = null;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }


    /**
     * Parameters are read as alternating key, value entries. For ("a","1","b") the loop stops once
     * i+1 reaches the length, so only a=1 is added and the trailing "b" is dropped. A "category"
     * key inside parameters overwrites the category argument because it is put later.
     */
    public void trackEventWithCategory(Context context, String eventId, String category, String... parameters) {
        try {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put("category", category);
            if (null != parameters) {
                for (int i = 0; i + 1 < parameters.length; i += 2) {
                    kv.put(parameters[i], parameters[i + 1]);
                }
            }
            Analytics.onEventWithMap(context, eventId, kv);
        } catch (Exception e) {
        }
    }

    /**
     * Pairs go into a HashMap, so a repeated key keeps the later value: if p1 equals p2, only v2
     * is reported.
     */
    public void trackEventWithTwoPairs(Context context, String eventId, String p1, String v1, String p2, String v2) {
        try {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put(p1, v1);
            kv.put(p2, v2);
            Analytics.onEventWithMap(context, eventId, kv);
        } catch (Exception e) {
        }
    }

    public void trackEventWithThreePairs(Context context, String eventId, String p1, String v1, String p2, String v2, String p3, String v3) {
        try {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put(p1, v1);
            kv.put(p2, v2);
            kv.put(p3, v3);
            Analytics.onEventWithMap(context, eventId, kv);
        } catch (Exception e) {
        }
    }

    public void trackEventWithFourPairs(Context context, String eventId, String p1, String v1, String p2, String v2, String p3, String v3, String p4, String v4) {
        try {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put(p1, v1);
            kv.put(p2, v2);
            kv.put(p3, v3);
            kv.put(p4, v4);
            Analytics.onEventWithMap(context, eventId, kv);
        } catch (Exception e) {
        }
    }

    public void trackEventWithFivePairs(Context context, String eventId, String p1, String v1, String p2, String v2, String p3, String v3, String p4, String v4, String p5, String v5) {
        try {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put(p1, v1);
            kv.put(p2, v2);
            kv.put(p3, v3);
            kv.put(p4, v4);
            kv.put(p5, v5);
            Analytics.onEventWithMap(context, eventId, kv);
        } catch (Exception e) {
        }
    }

    /**
     * A single pair goes straight to Analytics.onEvent without building a map.
     */
    public void trackEventWithPair(Context context, String eventId, String p1, String v1) {
        try {
            Analytics.onEvent(context, eventId, p1, v1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackUserLogin(Context context, String userId) {
        try {
            Analytics.onUserLogin(context, userId);
        } catch (Exception e) {
        }
    }

    public void trackAppLaunch(Context context) {
        try {
            Analytics.onAction(context, "app_launch");
        } catch (Exception e) {
        }
    }


    /**
     * getName gives the fully qualified name of the actual class, so subclasses report their own
     * name.
     */
    public void trackFragmentEnter(Context context, Fragment fragment) {
        try {
            Analytics.onTrackPage(context, fragment.getClass().getName());
        } catch (Exception e) {
        }
    }

    public void trackFragmentExit(Context context, Fragment fragment) {
        try {
            Analytics.onTrackPageExit(context, fragment.getClass().getName());
        } catch (Exception e) {
        }
    }


    public void trackLoginWithAccountId(Context context) {
        try {
            Analytics.onAction(context, "login_in_with_engzo_id");
        } catch (Exception e) {
        }
    }

}
