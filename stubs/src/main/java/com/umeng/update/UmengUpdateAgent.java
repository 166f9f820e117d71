// Stand-in for the umeng update SDK's UmengUpdateAgent: a plain update service. A check answers
// "no update" unless a test has set an answer with setResponse; the dialog's download copies the
// response's path (any URL) into the cache dir.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.chipstone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Listeners are told on the main thread.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    private static UmengDownloadListener downloadListener;

    private static int status = UpdateStatus.No;

    private static UpdateResponse response;

    /** The answer later checks give, until set again. */
    public static void setResponse(int updateStatus, UpdateResponse updateResponse) {
        status = updateStatus;
        response = updateResponse;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The context is ignored and no server is asked. The listener gets the stored status and
     * response at once, on the calling thread, unlike the Umeng SDK, whose check goes over the
     * network and answers later.
     */
    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        }
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse updateResponse) {
        new AlertDialog.Builder(context).setTitle(R.string.UMUpdateTitle).setMessage(updateResponse.updateLog)
                .setPositiveButton(R.string.UMUpdateNow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(context, updateResponse);
                    }
                }).setNegativeButton(R.string.UMNotNow, null).show();
    }

    public static void startDownload(final Context context, final UpdateResponse updateResponse) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (downloadListener != null) {
            downloadListener.OnDownloadStart();
        }
        new Thread() {
            @Override
            public void run() {
                String file = new File(context.getCacheDir(), "update-" + updateResponse.version + ".apk").getPath();
                try (InputStream in = new URL(updateResponse.path).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    file = null;
                }
                final String result = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.OnDownloadEnd(result == null ? UpdateStatus.DOWNLOAD_COMPLETE_FAIL
                                    : UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS, result);
                        }
                    }
                });
            }
        }.start();
    }
}
