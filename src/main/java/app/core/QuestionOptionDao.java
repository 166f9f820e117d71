/*
 * A single instance, created lazily, over BaseDao. The constructor names the table, the key column
 * and the column list, and fromCursor and toContentValues convert both ways for the three stored
 * fields. The _ID column is listed here but is neither read nor written.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.QuestionOption;

/**
 * Maps QuestionOption objects to rows of the "questionOption" table, keyed by resourceId and
 * linked to their question by questionId.
 */
public class QuestionOptionDao extends BaseDao<QuestionOption> implements BaseColumns {
    public static final String TAG = QuestionOptionDao.class.getName();

    /**
     * The query projection. fromCursor looks columns up by name, so their order here does not
     * matter to it.
     */
    public static final String[] COLUMNS = {
            _ID,
            "resourceId",
            "questionId",
            "name",
    };

    private static QuestionOptionDao instance = null;

    public static QuestionOptionDao getInstance() {
        if (instance == null) {
            instance = new QuestionOptionDao();
        }
        return instance;
    }

    private QuestionOptionDao() {
        this("questionOption", "resourceId", COLUMNS);
    }

    /**
     * Protected so that a subclass can reuse the mapping with another table, key or set of
     * columns.
     */
    protected QuestionOptionDao(String tableName, String keyColumn, String[] columns) {
        super(tableName, keyColumn, columns);
    }

    @Override
    public QuestionOption fromCursor(Cursor cursor) {
        // A null or empty cursor gives null. Otherwise the row at the cursor's current position is
        // read, so the caller must move the cursor onto a row first.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }

        QuestionOption option = new QuestionOption();
        option.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        option.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        option.setName(cursor.getString(cursor.getColumnIndex("name")));

        return option;
    }

    @Override
    public ContentValues toContentValues(QuestionOption item) {
        ContentValues values = new ContentValues();
        values.put("resourceId", item.getResourceId());
        values.put("questionId", item.getQuestionId());
        values.put("name", item.getName());

        return values;
    }
}
