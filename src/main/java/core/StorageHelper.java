/*
 * Chooses between the app-specific external and internal files directories.
 */
package core;

import android.content.Context;

import java.io.File;

/**
 * Root directory for the app's own files (recordings, temporary files). Creates no directories.
 */
public class StorageHelper {

    /**
     * With external true, the app's external files directory when there is one; else, and
     * otherwise, the internal files directory.
     */
    public static File getStorageDir(Context context, boolean external) {
        // With external false the external lookup is skipped; getExternalFilesDir returns null
        // when shared storage is unavailable, and that null also falls through to getFilesDir.
        File dir = external ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }
}
