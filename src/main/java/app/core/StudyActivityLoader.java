/*
 * Observable callback that runs the repository's activity query for one lesson, type, ordering and
 * limit, all captured at construction. It emits the resulting list once and then completes.
 */
package app.core;

import com.liulishuo.chipstone.model.StudyActivity;

import java.util.List;

class StudyActivityLoader implements Observable.Callback<List<StudyActivity>> {
    final ContentRepository owner;

    final String lessonId;

    final int activityType;

    final String orderBy;

    final String limit;


    StudyActivityLoader(ContentRepository contentRepository, String lessonId, int activityType, String orderBy, String limit) {
        this.owner = contentRepository;
        this.lessonId = lessonId;
        this.activityType = activityType;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    @Override
    public void call(Object obj) {
        // The raw argument is cast unchecked to a subscriber, so any other object throws
        // ClassCastException.
        loadActivities((AbstractSubscriber) obj);
    }

    public void loadActivities(AbstractSubscriber<? super List<StudyActivity>> out) {
        // If the query throws, the exception propagates before onComplete, and this code sends no
        // failure signal.
        out.onValue(this.owner.queryActivities(this.lessonId, this.activityType, this.orderBy, this.limit));
        out.onComplete();
    }
}
