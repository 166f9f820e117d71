package app.core;

import com.liulishuo.chipstone.model.Lesson;

/**
 * A single unit in the downloading queue (i.e. a lesson included in the given
 * unit)
 * 
 */
public class LessonDownloadTask implements MediaLifecycle {

	private int unitIndex = 0;
	int lessonIndex = 0;
	private Lesson lesson;
	ProgressCallback callback;
	private Subscription subscription;

	/**
	 * Constructor
	 * 
	 * @param unitIndex
	 *            unit index, starting from 0
	 * @param lessonIndex
	 *            lesson index, starting from 0
	 * @param lesson
	 *            the lesson to load
	 * @param callback
	 *            receives the progress of this task
	 */
	public LessonDownloadTask(int unitIndex, int lessonIndex, Lesson lesson, ProgressCallback callback) {
		this.unitIndex = unitIndex;
		this.lessonIndex = lessonIndex;
		this.lesson = lesson;
		this.callback = callback;
	}

	
	@Override
	public void start() {
		// Indexes are 0-based but the archive path is 1-based: unit 0, lesson 2 gives
		// "unit/unit1_lesson3.zip".
		String path = String.format("unit/unit%d_lesson%d.zip", unitIndex + 1, lessonIndex + 1);
		// Loading runs on the io scheduler, and results reach DownloadCallback on the main
		// scheduler.
		subscription = createDownloadObservable(path, lesson)
				.subscribeOn(SchedulerProvider.io())
				.observeOn(HandlerSchedulers.mainScheduler())
				.subscribe(new DownloadCallback(this));
	}

	@Override
	public void release() {
		// Before start there is no subscription, and release does nothing.
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Returns an observable that loads the given lesson archive.
	 * @param archivePath path of the lesson archive
	 * @param lesson the lesson to load
	 * @return observable emitting the result
	 */
	private Observable<Integer> createDownloadObservable(final String archivePath, final Lesson lesson) {
		return Observable.create(new LessonParser(this, lesson, archivePath));
	}
}
