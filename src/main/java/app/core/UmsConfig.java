/*
 * Persists collector settings in the private "umsconfig" SharedPreferences. Every setter commits
 * synchronously, and some getters apply minimum values, so callers always read the latest stored
 * state through the floors described below.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.UUID;

public class UmsConfig {
    public static boolean debugMode = false;
    private final String dataCollectPath = "data_collect";
    private SharedPreferences prefs;

    public UmsConfig(Context context) {
        prefs = context.getSharedPreferences("umsconfig", Context.MODE_PRIVATE);
    }

    public String getCollectUrl() {
        String host = getHost();
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        if (!host.endsWith("/")) {
            return host + "/" + "data_collect";
        } else {
            return host + "data_collect";
        }
    }

    public String getHost() {
        return prefs.getString("ums.host", "");
    }

    public void setHost(String host) {
        Editor edit = prefs.edit();
        edit.putString("ums.host", host);
        edit.commit();
    }

    public long getHeartbeatInterval() {
        // Values below 60000 ms are raised to 60000, so a stored 30000 reads back as 60000.
        return Math.max(prefs.getLong("ums.interval.heartbeat", 60000L), 60000L);
    }

    public void setHeartbeatInterval(long heartbeatInterval) {
        Editor edit = prefs.edit();
        edit.putLong("ums.interval.heartbeat", heartbeatInterval);
        edit.commit();
    }

    public long getBatchInterval() {
        // Values below 90000 ms are raised to 90000, so a stored heartbeat-style 60000 reads back
        // as 90000.
        return Math.max(prefs.getLong("ums.interval.batch", 90000L), 90000L);
    }

    public void setBatchInterval(long batchInterval) {
        Editor edit = prefs.edit();
        edit.putLong("ums.interval.batch", batchInterval);
        edit.commit();
    }

    public boolean isStopped() {
        return prefs.getBoolean("ums.stop", false);
    }

    public void setStopped(boolean stop) {
        Editor edit = prefs.edit();
        edit.putBoolean("ums.stop", stop);
        edit.commit();
    }

    public boolean isStopHeartbeat() {
        return prefs.getBoolean("ums.stop.stopheartbeat", false);
    }

    public void setStopHeartbeat(boolean stop) {
        Editor edit = prefs.edit();
        edit.putBoolean("ums.stop.stopheartbeat", stop);
        edit.commit();
    }

    public void setBatchSize(int batchSize) {
        Editor edit = prefs.edit();
        // The int is stored with putLong, so any reader must fetch it as a long.
        edit.putLong("ums.batch.size", batchSize);
        edit.commit();
    }

    public String getTempId() {
        return getOrCreateTempId(false);
    }

    /**
     * A new id is generated when force is true or none is stored; it is "tmp_" followed by the 32
     * hex digits of a random UUID with its dashes removed, and it is saved before being returned.
     */
    public String getOrCreateTempId(boolean force) {
        String user_tempid = prefs.getString("ums.user.tempid", "");
        if (force || TextUtils.isEmpty(user_tempid)) {
            user_tempid = "tmp_" + UUID.randomUUID().toString().replace("-", "");
            Editor edit = prefs.edit();
            edit.putString("ums.user.tempid", user_tempid);
            edit.commit();
        }
        return user_tempid;
    }
}
