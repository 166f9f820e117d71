/*
 * Data access for the quiz table. A singleton made on first use passes the table name, key column
 * and columns to BaseDao, which relies on fromCursor and toContentValues to turn rows into Quiz
 * objects and back. Only resourceId and activityId cross over; _ID stays with the table.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Quiz;

/**
 * Maps Quiz objects to rows of the "quiz" table, keyed by resourceId. Its sentences live in the
 * sentence table under quizId.
 */
public class QuizDao extends BaseDao<Quiz> implements BaseColumns {
    public static final String TAG = QuizDao.class.getName();

    public static final String[] COLUMNS = {
            _ID,
            "resourceId",
            "activityId",
    };

    private static QuizDao instance = null;

    /**
     * Made on the first call and shared after that.
     */
    public static QuizDao getInstance() {
        if (instance == null) {
            instance = new QuizDao();
        }
        return instance;
    }

    private QuizDao() {
        this("quiz", "resourceId", COLUMNS);
    }

    /**
     * Protected so a subclass can point the same mapping at another table, key or column list.
     */
    protected QuizDao(String tableName, String keyColumn, String[] columns) {
        super(tableName, keyColumn, columns);
    }

    @Override
    public Quiz fromCursor(Cursor cursor) {
        // A null or empty cursor gives null rather than a Quiz, so callers must check for it. The
        // cursor must already sit on the wanted row, because nothing here moves it.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }

        Quiz quiz = new Quiz();
        quiz.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        quiz.setActivityId(cursor.getString(cursor.getColumnIndex("activityId")));

        return quiz;
    }

    @Override
    public ContentValues toContentValues(Quiz item) {
        ContentValues values = new ContentValues();
        values.put("resourceId", item.getResourceId());
        values.put("activityId", item.getActivityId());

        return values;
    }
}
