/*
 * Maps Lesson objects to and from rows of the lesson table, keyed by resourceId, for the BaseDao
 * superclass. fromCursor reads the cursor's current row by column name into a new Lesson.
 * toContentValues writes the same six non-id fields back, storing isFull as 1 or 0. getInstance
 * lazily creates and then returns one shared instance.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Lesson;

public class LessonDao extends BaseDao<Lesson> implements BaseColumns {
    public static final String TAG = LessonDao.class.getName();

    /**
     * Column list handed to BaseDao; _ID comes from BaseColumns and is never written by
     * toContentValues.
     */
    public static final String[] COLUMNS = {
            _ID,
            "resourceId",
            "name",
            "dataUrl",
            "unitId",
            "isFull",
            "lessonIndex",
    };

    private static LessonDao instance = null;

    public static LessonDao getInstance() {
        if (instance == null) {
            instance = new LessonDao();
        }
        return instance;
    }

    private LessonDao() {
        this("lesson", "resourceId", COLUMNS);
    }

    /**
     * Protected, so a subclass can reuse this row mapping with another table, key column or column
     * list.
     */
    protected LessonDao(String tableName, String keyColumn, String[] columns) {
        super(tableName, keyColumn, columns);
    }

    @Override
    public Lesson fromCursor(Cursor cursor) {
        // A null or empty cursor yields null. Otherwise the cursor must already sit on a row,
        // since nothing here moves it.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }

        Lesson lesson = new Lesson();
        lesson.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        lesson.setName(cursor.getString(cursor.getColumnIndex("name")));
        lesson.setDataUrl(cursor.getString(cursor.getColumnIndex("dataUrl")));
        lesson.setUnitId(cursor.getString(cursor.getColumnIndex("unitId")));
        // Only a stored 1 reads as full; 0 or any other value gives false.
        lesson.setFull((cursor.getInt(cursor.getColumnIndex("isFull")) == 1));
        lesson.setIndex(cursor.getInt(cursor.getColumnIndex("lessonIndex")));

        return lesson;
    }

    @Override
    public ContentValues toContentValues(Lesson item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("dataUrl", item.getDataUrl());
        values.put("unitId", item.getUnitId());
        values.put("resourceId", item.getResourceId());
        // Encodes the flag as 1 or 0, matching the comparison with 1 in fromCursor.
        values.put("isFull", (item.isFull() ? 1 : 0));
        values.put("lessonIndex", item.getIndex());

        return values;
    }
}
