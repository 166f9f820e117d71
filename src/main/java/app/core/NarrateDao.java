/*
 * Persists Narrate objects in the "narrate" table by mapping them to and from database rows for
 * the generic BaseDao. fromCursor reads one row by column name into a new Narrate, and
 * toContentValues does the reverse for inserts and updates. A single shared instance is handed out
 * by getInstance.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Narrate;

public class NarrateDao extends BaseDao<Narrate> implements BaseColumns {
    public static final String TAG = NarrateDao.class.getName();
    /**
     * Projection used for queries; "_id" is read by the database but never copied into a Narrate.
     */
    public static final String[] columns = new String[]{"_id", "resourceId", "type", "filename", "desc", "avatarFilename", "activityId"};
    private static NarrateDao instance = null;

    /**
     * Creates the instance on first call and returns that same one on every later call.
     */
    public static NarrateDao getInstance() {
        if (instance == null) {
            instance = new NarrateDao();
        }
        return instance;
    }

    private NarrateDao() {
        // Table "narrate", with "resourceId" as the primary key passed to BaseDao.
        this("narrate", "resourceId", columns);
    }

    protected NarrateDao(String databaseTable, String PK, String[] columns) {
        super(databaseTable, PK, columns);
    }

    @Override
    public Narrate fromCursor(Cursor cursor) {
        // Reads only the cursor's current row, so the caller must move the cursor onto a row
        // first; a null or empty cursor logs a warning and gives null.
        if (cursor == null || cursor.getCount() == 0) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }
        Narrate narrate = new Narrate();
        narrate.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        narrate.setType(cursor.getInt(cursor.getColumnIndex("type")));
        narrate.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
        narrate.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        narrate.setAvatarFilename(cursor.getString(cursor.getColumnIndex("avatarFilename")));
        narrate.setActivityId(cursor.getString(cursor.getColumnIndex("activityId")));
        return narrate;
    }

    @Override
    public ContentValues toContentValues(Narrate narrate) {
        // "_id" is left out, so the database assigns or keeps the row id itself.
        ContentValues values = new ContentValues();
        values.put("resourceId", narrate.getResourceId());
        values.put("type", narrate.getType());
        values.put("filename", narrate.getFileName());
        values.put("desc", narrate.getDesc());
        values.put("avatarFilename", narrate.getAvatarFilename());
        values.put("activityId", narrate.getActivityId());
        return values;
    }
}
