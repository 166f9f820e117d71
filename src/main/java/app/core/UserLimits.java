/*
 * Reads each value on demand from the application's PackageManager or from android.os.Build. Only
 * the device id is kept after the first lookup.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.liulishuo.chipstone.app.MyApplication;

import lombok.SneakyThrows;

/**
 * Facts about this device and build: device id, app and OS version, model, and the highest
 * minimum version this build meets.
 */
public class UserLimits {
    private static String deviceId;

    /**
     * Kept after the first call, as DeviceUtils may give a new random id on every call.
     */
    public static String getDeviceId() {
        // Lazily filled; later calls return the first id even if DeviceUtils would now give
        // another.
        if (deviceId == null) {
            deviceId = DeviceUtils.getDeviceId(MyApplication.getInstance());
        }
        return deviceId;
    }

    public static String getAppVersion() {
        // Read from the installed package each call, so the value cannot be stale.
        return getPackageInfo().versionName;
    }

    /**
     * The installed version code: a server minimum version above it means this build must update.
     */
    public static int getMaxVersion() {
        return getPackageInfo().versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Lombok rethrows PackageManager's checked NameNotFoundException unchecked; asking for the
     * app's own package name means it is installed.
     */
    @SneakyThrows
    private static PackageInfo getPackageInfo() {
        MyApplication app = MyApplication.getInstance();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    }
}
