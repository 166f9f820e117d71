/*
 * Static lookups of package, build, locale, clock and network state, each returning a string or
 * number ready to put into a payload. Failures in the package lookup turn into defaults rather
 * than exceptions.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.liulishuo.project.util.NetWorkHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and app facts for the analytics common data and event payloads, plus its log and file
 * helpers.
 */
class DeviceInfo {

    static void log(String tag, String message) {
        // Logs only when UmsConfig.debugMode is set; otherwise nothing is written.
        if (UmsConfig.debugMode) {
            Log.d(tag, message);
        }
    }

    static void deleteFile(File file) {
        // A null file is ignored, and the result of delete is not checked.
        if (file != null) {
            file.delete();
        }
    }

    static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    static String getMarketingVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception, such as NameNotFoundException, gives null, and both version getters
            // map null to their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    static String getClientOs(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    static String getLanguage(Context context) {
        // Locale.toString gives forms such as "en_US" or, with no country, "en".
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * True when an su binary sits in one of the usual places.
     */
    static boolean isJailbroken() {
        // Checks each directory for an "su" file and stops at the first hit.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The page is named after the screen's class.
     */
    static String getCurrentPageName(Context context) {
        // An activity passed as the context gives its own class name, without the package.
        return context.getClass().getSimpleName();
    }

    static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    static String getTime() {
        // Local time in 24-hour form. Locale.US keeps the digits ASCII whatever the device
        // language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String getNetworkType(Context context) {
        // Anything other than wifi or mobile, including NET_INVALID, is reported as "none".
        switch (NetWorkHelper.getNetWorkType(context)) {
            case NET_WIFI:
                return "wifi";
            case NET_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
