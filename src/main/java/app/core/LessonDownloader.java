/*
 * Wraps a LessonDownloadTask created with 0 and the lesson index, which carries the callback and
 * index used for every report. start builds a new BreakPointApiImp that reports progress,
 * completion and errors to this object on the download's thread. Progress and errors are posted to
 * the main handler. Completion starts a LessonParser stream that runs on the io scheduler and
 * delivers to a DownloadCallback on the main thread. release stops both the download and that
 * stream, so it must be called when the screen goes away.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.project.vendor.BreakPointApi;
import com.liulishuo.project.vendor.BreakPointApiImp;

import java.io.File;

/**
 * A lesson of a unit past the bundled ones: its zip is downloaded from the lesson's dataUrl (a
 * partial file is resumed), then unpacked and stored like a bundled lesson. The callback hears, on
 * the main thread, as LessonDownloadTask's does: progress 0 to 1000, onReady when the lesson is
 * ready, onFailed when it failed.
 */
public class LessonDownloader implements MediaLifecycle, BreakPointApi.ProgressListener,
        BreakPointApi.CompleteListener, BreakPointApi.ErrorListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LessonDownloadTask task;
    private final Lesson lesson;
    private final String zipPath;
    /**
     * Created in start and null before that, which is why release null-checks it.
     */
    private BreakPointApiImp api;
    /**
     * Set only once a download has completed; release unsubscribes it to stop the unpacking from
     * delivering.
     */
    private Subscription subscription;

    public LessonDownloader(int lessonIndex, Lesson lesson, ProgressCallback callback) {
        this.task = new LessonDownloadTask(0, lessonIndex, lesson, callback);
        this.lesson = lesson;
        // The zip is stored under the lessons directory and named by the lesson's resource id, so
        // a later start resumes the same file.
        this.zipPath = MyApplication.getInstance().getLessonsDir() + File.separator + lesson.getResourceId() + ".zip";
    }

    @Override
    public void start() {
        // The lesson index serves as the download id.
        api = new BreakPointApiImp(task.lessonIndex, lesson.getDataUrl(), zipPath, null);
        api.setProgressListener(this);
        api.setCompleteListener(this);
        api.setErrorListener(this);
        api.start();
    }

    @Override
    public void release() {
        if (api != null) {
            api.stop();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onProgress(final int progress, int downloadId) {
        // The progress value is copied into a final parameter so the posted Runnable reports this
        // update's number.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.callback.onProgress(task.lessonIndex, progress);
            }
        });
    }

    /**
     * On the download's thread: the zip is unpacked and stored off the main thread, and the result
     * reaches the callback on the main thread.
     */
    @Override
    public void onComplete(int downloadId) {
        subscription = Observable.create(new LessonParser(task, lesson, zipPath))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(HandlerSchedulers.mainScheduler())
                .subscribe(new DownloadCallback(task));
    }

    @Override
    public void onError(int downloadId, Exception error) {
        // The error itself is dropped; the callback learns only the lesson index.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.callback.onFailed(task.lessonIndex);
            }
        });
    }
}
