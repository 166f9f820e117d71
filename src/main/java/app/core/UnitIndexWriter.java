/*
 * Renumbers units and their lessons by list position and saves them inside one database
 * transaction, emitting each unit's index once it is stored. Unit i gets index i, and lesson j
 * gets index j plus its unit's resource id.
 */
package app.core;

import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Unit;

import java.util.List;

class UnitIndexWriter implements Observable.Callback<Integer> {
    final ContentRepository owner;

    final List units;

    UnitIndexWriter(ContentRepository contentRepository, List units) {
        this.owner = contentRepository;
        this.units = units;
    }

    @Override
    public void call(Object obj) {
        indexUnits((AbstractSubscriber) obj);
    }

    public void indexUnits(AbstractSubscriber<? super Integer> out) {
        try {
            // endTransaction in finally runs even if a save throws. setTransactionSuccessful and
            // onComplete are reached only after every unit and lesson has been saved.
            DatabaseSession.getInstance().beginTransaction();
            for (int i = 0; i < this.units.size(); i++) {
                Unit unit = (Unit) this.units.get(i);
                unit.setIndex(i);
                // Passes column unitIndex with value "2" for the third unit, for example.
                DatabaseSession.getInstance().saveOrUpdate(UnitDao.getInstance(), unit, new String[]{"unitIndex"}, new String[]{String.valueOf(i)});
                for (int j = 0; j < unit.getLessons().size(); j++) {
                    Lesson lesson = unit.getLessons().get(j);
                    lesson.setIndex(j);
                    lesson.setUnitId(unit.getResourceId());
                    // Lessons pass lessonIndex j and the lesson's own resourceId. For example, the
                    // first lesson passes "0" and its id.
                    DatabaseSession.getInstance().saveOrUpdate(LessonDao.getInstance(), lesson, new String[]{"lessonIndex", "resourceId"}, new String[]{String.valueOf(j), lesson.getResourceId()});
                }
                out.onValue(i);
            }
            DatabaseSession.getInstance().setTransactionSuccessful();
            out.onComplete();
        } finally {
            DatabaseSession.getInstance().endTransaction();
        }
    }
}
