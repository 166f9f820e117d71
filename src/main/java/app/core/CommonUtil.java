/*
 * Static helpers used by the analytics uploader. File listing gives the upload order, reading
 * returns a file's text, and deletion drops a file once it has been handled.
 */
package app.core;

import android.content.Context;

import com.liulishuo.project.util.NetWorkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Network check, log and file helpers of the analytics uploader.
 */
class CommonUtil {

    static boolean isNetworkConnected(Context context) {
        // Any network type other than NET_INVALID counts as connected, whether wifi or mobile.
        return NetWorkHelper.getNetWorkType(context) != NetWorkHelper.NetWorkType.NET_INVALID;
    }

    static void log(String tag, String message) {
        DeviceInfo.log(tag, message);
    }

    /**
     * Full paths of the files in dir, oldest name (archive time) first; empty when there is none.
     */
    static ArrayList<String> listFiles(String dir) {
        ArrayList<String> paths = new ArrayList<String>();
        // File.listFiles returns null when dir is missing or is not a directory; that case falls
        // through to the empty list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // File sorts by path name, so names that encode time in a fixed-width form come out
            // oldest first.
            Arrays.sort(files);
            for (File file : files) {
                // Subdirectories are skipped, so only plain files are returned.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    static String readFile(Context context, String path) throws Exception {
        // The whole file is read into memory and decoded as UTF-8. Any read failure is passed on
        // to the caller.
        return new String(MediaTypes.readFileBytes(path), "UTF-8");
    }

    static void deleteFile(String path) {
        new File(path).delete();
    }
}
