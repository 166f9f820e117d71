/*
 * Relays a lesson download's events to the task's progress callback, tagged with the task's lesson
 * index.
 */
package app.core;

class DownloadCallback implements Observer {
	final LessonDownloadTask task;

	DownloadCallback(LessonDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onValue(Object value) {
		onLessonDownloaded((Integer) value);
	}

	public void onLessonDownloaded(Integer result) {
		// Each emitted value reports a fixed progress of 1000, whatever the Integer holds.
		task.callback.onProgress(task.lessonIndex, 1000);
	}

	@Override
	public void onComplete() {
		task.callback.onReady(task.lessonIndex);
	}

	@Override
	public void onFailure(Throwable e) {
		task.callback.onFailed(task.lessonIndex);
	}
}
