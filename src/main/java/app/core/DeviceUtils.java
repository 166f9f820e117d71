/*
 * Static helpers that read the MD5 hex of a package's signing certificate, split a URL's query or
 * fragment into a key/value map, and derive a device identifier through a chain of fallbacks.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {
    /**
     * 获取签名的md5
     */
    public static String getSignatureHash(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Returns the hash of the first certificate whose bytes are non-null; a missing package or
        // no such certificate yields null.
        for (int i = 0; i < packageInfo.signatures.length; i++) {
            byte[] signcertRaw = packageInfo.signatures[i].toByteArray();
            if (signcertRaw != null) {
                return Md5Utils.md5Hex(signcertRaw);
            }
        }
        return null;
    }

    /**
     * 解析url参数
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        if ("".equals(url)) {
            return params;
        }
        // Parameters start after '?'; with no '?', or one at index 0, the '#' is tried, and if
        // neither exists pos is -1 and the whole string is parsed.
        int pos = url.indexOf('?');
        if (pos <= 0) {
            pos = url.indexOf('#');
        }
        String qs = url.substring(pos + 1);
        String[] keyvals = qs.split("&");
        if (keyvals != null) {
            for (String keyval : keyvals) {
                // For example, "p?a=1&b&a=2" gives a=2 and b="": later keys overwrite earlier
                // ones, a bare key maps to "", and text after a second '=' is dropped.
                String[] kv = keyval.split("=");
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    public static String getDeviceId(Context context) {
        // Tries the telephony device id, then android_id, then the SIM serial when the result is
        // null or fifteen zeros, and finally a random 32-character UUID hex that differs on every
        // call.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null)
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(), "android_id");
        if ((deviceId == null) ||
                (deviceId.compareTo("000000000000000") == 0)) {
            deviceId = telephonyManager.getSimSerialNumber();
        }
        if ((deviceId == null) || (TextUtils.isEmpty(deviceId))) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
