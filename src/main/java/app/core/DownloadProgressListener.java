package app.core;

import android.view.View;

import com.liulishuo.chipstone.R;

import java.util.List;

/**
 * Maps each lesson's download onto its own slot of lessonSlot on a shared progress bar.
 */
class DownloadProgressListener implements ProgressCallback {

    final UnitDetailPanel unitHolder;
    final int lessonSlot;
    final int lessonIndex;
    final List lessonList;

    DownloadProgressListener(UnitDetailPanel unitHolder,
                             int lessonSlot,
                             int lessonIndex,
                             List lessonList) {
        this.unitHolder = unitHolder;
        this.lessonSlot = lessonSlot;
        this.lessonIndex = lessonIndex;
        this.lessonList = lessonList;
    }


    @Override
    public void onFailed(int mediaId) {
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
        // Progress runs on a 0 to 1000 scale and the division truncates: lessonSlot 100, lessonIndex
        // 2, progress 500 gives 50, so the bar is set to 250.
        int result = lessonSlot * progress / 1000;
        unitHolder.progressBar.setProgress((lessonIndex * lessonSlot) + result);
    }

    @Override
    public void onReady(int mediaId) {
        // When the lesson is ready the bar jumps to the end of this lesson's slot and the next lesson starts
        // downloading.
        unitHolder.progressBar.setProgress((lessonIndex + 1) * lessonSlot);
        unitHolder.downloadLesson(lessonIndex + 1, lessonList);
    }
}
