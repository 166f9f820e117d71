/*
 * Shows toasts while an update downloads: a long toast at start, then either a short success toast
 * or a long failure toast depending on the result code. Percentage updates are ignored.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import com.liulishuo.chipstone.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UpdateStatus;

final class UpdateDownloadListener implements UmengDownloadListener {
    final Context context;

    UpdateDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void OnDownloadUpdate(int percent) {
    }

    @Override
    public void OnDownloadStart() {
        Toast.makeText(this.context, this.context.getString(R.string.update_start), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        // Any result code other than DOWNLOAD_COMPLETE_SUCCESS shows the failure message.
        if (result == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS) {
            Toast.makeText(this.context, this.context.getString(R.string.update_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, this.context.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
        }
    }
}
