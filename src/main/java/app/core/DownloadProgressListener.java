package app.core;

import android.view.View;

import com.liulishuo.chipstone.R;

import java.util.List;

/**
 * Maps each unit's download onto its own slot of unitSize on a shared progress bar.
 */
class DownloadProgressListener implements ProgressCallback {

    /* Declared Instance Fields */
    final UnitDetailPanel unitHolder;
    final int unitSize;
    final int unitIndex;
    final List unitList;

    DownloadProgressListener(UnitDetailPanel unitHolder,
                             int unitSize,
                             int unitIndex,
                             List unitList) {
        this.unitHolder = unitHolder;
        this.unitSize = unitSize;
        this.unitIndex = unitIndex;
        this.unitList = unitList;
    }


    @Override
    public void onStart(int medialId) {
        unitHolder.progressBar.setEnabled(true);
        unitHolder.downloadInfo.setVisibility(View.VISIBLE);
        unitHolder.downloadInfo.setText(
                unitHolder.activity.getString(R.string.unitDetailPage_download_failed));
        unitHolder.progressBar.setText(
                unitHolder.activity.getString(R.string.unitDetailPage_download));
    }

    @Override
    public void onComplete(int mediaId) {
    }

    @Override
    public void onProgress(int mediaId, int progress) {
        // Progress runs on a 0 to 1000 scale and the division truncates: unitSize 100, unitIndex
        // 2, progress 500 gives 50, so the bar is set to 250.
        int result = unitSize * progress / 1000;
        unitHolder.progressBar.setProgress((unitIndex * unitSize) + result);
    }

    @Override
    public void onError(int mediaId) {
        // On error the bar jumps to the end of this unit's slot and the next unit starts
        // downloading.
        unitHolder.progressBar.setProgress((unitIndex + 1) * unitSize);
        unitHolder.downloadLesson(unitIndex + 1, unitList);
    }
}
