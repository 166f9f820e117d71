/*
 * Observable callback for the version gate. On subscription it opens an HTTP connection to the
 * units URL, stores the reply's minVersion in UserPreferences, compares it with
 * UserLimits.getMaxVersion, and emits one Boolean followed by completion.
 */
package app.core;

import android.util.Log;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The version gate's check against the server, run off the main thread: it reads the unit list
 * reply's "minVersion", keeps it for the quick check at the next start, and emits true (deny
 * access) when this build's version is below it. When the server cannot be reached nothing is denied.
 */
public class UnitsFetcher implements Observable.Callback<Boolean> {
    final UnitMapActivity activity;

    public UnitsFetcher(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        AbstractSubscriber<? super Boolean> out = (AbstractSubscriber) obj;
        boolean deny = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.unitsUrl()).openConnection();
            try (InputStream in = conn.getInputStream()) {
                // A missing minVersion reads as 0 through asInt, and that 0 is what gets stored.
                UserPreferences.getInstance().setMinVersion(JsonHelper.getMapper().readTree(in).path("minVersion").asInt());
                deny = UserPreferences.getInstance().getMinVersion() > UserLimits.getMaxVersion();
            } finally {
                // disconnect runs after the stream is closed, whether or not reading failed.
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.w("UnitsFetcher", "version check failed", e);
        }
        // Both the success path and the IOException path emit exactly one value and then complete.
        out.onValue(deny);
        out.onComplete();
    }
}
