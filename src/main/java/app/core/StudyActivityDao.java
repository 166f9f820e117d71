/*
 * Maps StudyActivity objects to and from database rows for BaseDao. The one shared instance is
 * created lazily by getInstance and passes "activity", resourceId as the key column, and COLUMNS
 * to BaseDao. fromCursor reads the cursor's current row by column name. toContentValues writes the
 * same four columns and leaves out _ID.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.StudyActivity;

public class StudyActivityDao extends BaseDao<StudyActivity> implements BaseColumns {

  public static final String TAG = StudyActivityDao.class.getName();

  public static final String[] COLUMNS = new String[] {
    _ID,
    "lessonId",
    "resourceId",
    "type",
    "activity_index"
  };

  private static StudyActivityDao instance = null;

  public static StudyActivityDao getInstance() {

    if (null == instance) {
      instance = new StudyActivityDao();
    }

    return instance;
  }

  private StudyActivityDao() {
    this("activity", "resourceId", COLUMNS);
  }

  /**
   * Lets subclasses reuse the mapping with another name, key column or projection.
   */
  protected StudyActivityDao(String dbName, String keyColumn, String[] projection) {
    super(dbName, keyColumn, projection);
  }

  @Override
  public StudyActivity fromCursor(Cursor cursor) {

    // A null or empty cursor gives null; otherwise the cursor must already sit on a row, as no
    // move is made here.
    if (null == cursor || 0 == cursor.getCount()) {
      Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
      return null;
    }

    StudyActivity activity = new StudyActivity();
    // getColumnIndex returns -1 for a column missing from the cursor, so the query's projection
    // must include all four columns read below.
    int index = cursor.getColumnIndex("resourceId");
    activity.setResourceId(cursor.getString(index));

    index = cursor.getColumnIndex("lessonId");
    activity.setLessonId(cursor.getString(index));

    index = cursor.getColumnIndex("type");
    activity.setType(cursor.getInt(index));

    index = cursor.getColumnIndex("activity_index");
    activity.setIndex(cursor.getInt(index));

    return activity;
  }

  @Override
  public ContentValues toContentValues(StudyActivity activity) {
    ContentValues values = new ContentValues();
    values.put("lessonId", activity.getLessonId());
    values.put("resourceId", activity.getResourceId());
    values.put("type", activity.getType());
    values.put("activity_index", activity.getIndex());
    return values;
  }
}
