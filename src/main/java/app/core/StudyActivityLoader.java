package app.core;

import com.liulishuo.chipstone.model.StudyActivity;

import java.util.List;

class StudyActivityLoader implements Observable.Callback<List<StudyActivity>> {
    final ContentRepository owner;

    final String unitId;

    final int position;

    final String lessonId;

    final String resourceId;


    StudyActivityLoader(ContentRepository contentRepository, String str, int i, String str2, String str3) {
        this.owner = contentRepository;
        this.unitId = str;
        this.position = i;
        this.lessonId = str2;
        this.resourceId = str3;
    }

    @Override
    public void call(Object obj) {
        loadActivities((AbstractSubscriber) obj);
    }

    /**
     * The query runs synchronously inside this call. The whole list is emitted once and then
     * completion follows. A throwing query never reaches onComplete.
     */
    public void loadActivities(AbstractSubscriber<? super List<StudyActivity>> out) {
        out.onValue(this.owner.queryActivities(this.unitId, this.position, this.lessonId, this.resourceId));
        out.onComplete();
    }
}
