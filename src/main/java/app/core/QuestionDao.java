/*
 * Maps Question objects to rows of the "question" table, keyed by resourceId, and back again. The
 * column names in COLUMNS, fromCursor and toContentValues must stay the same for a saved question
 * to read back intact.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Question;

public class QuestionDao extends BaseDao<Question> implements BaseColumns {

    public static final String TAG = QuestionDao.class.getName();
    public static final String[] COLUMNS = new String[]{_ID, "resourceId", "activityId", "correctAnswer", "title", "fileName", "avatarFilename"};
    private static QuestionDao instance = null;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static QuestionDao getInstance() {
        if (instance == null)
            instance = new QuestionDao();
        return instance;
    }

    private QuestionDao() {
        this("question", "resourceId", QuestionDao.COLUMNS);
    }

    protected QuestionDao(String tableName, String primaryKey, String[] columns) {
        super(tableName, primaryKey, columns);
    }

    @Override
    public Question fromCursor(Cursor cursor) {
        // Reads whichever row the cursor is on, so the caller must move it to a row first. A null
        // or empty cursor gives null.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }
        Question question = new Question();
        question.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        question.setActivityId(cursor.getString(cursor.getColumnIndex("activityId")));
        question.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correctAnswer")));
        question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        question.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        question.setAvatarFilename(cursor.getString(cursor.getColumnIndex("avatarFilename")));
        return question;
    }

    @Override
    public ContentValues toContentValues(Question question) {
        // _ID is never put here, so the table's own default sets it on insert.
        ContentValues values = new ContentValues();
        values.put("resourceId", question.getResourceId());
        values.put("activityId", question.getActivityId());
        values.put("correctAnswer", question.getCorrectAnswer());
        values.put("title", question.getTitle());
        values.put("fileName", question.getFileName());
        values.put("avatarFilename", question.getAvatarFilename());
        return values;
    }
}
