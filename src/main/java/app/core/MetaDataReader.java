/*
 * Reads a value from the application's manifest meta-data through the package manager and returns
 * it as a String.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class MetaDataReader {

    /**
     * Returns null when the package lookup fails; a null metaData bundle throws
     * NullPointerException instead.
     */
    private static Object readMetaData(Context context, String key) {
        try {
            return context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA)
                    .metaData
                    .get(key);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    public static String readMetaDataString(Context context, String key, String defaultValue) {
        String result;

        // A missing key yields null rather than defaultValue, because casting null succeeds; only
        // an exception, such as a non-String value or absent meta-data, falls back to
        // defaultValue.
        try {
             result = (String) readMetaData(context, key);
        } catch (Exception e) {
            result = defaultValue;
        }

        return result;
    }
}
