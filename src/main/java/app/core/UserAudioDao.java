/*
 * Maps UserAudio records to and from rows of the userAudio table, keyed by resourceId. It offers a
 * first-row query, id-based delete and update, insert, a total-duration sum, and an Observable
 * built around an insert action. All database work goes through the shared DatabaseSession
 * singleton, with this DAO supplying the table, key, projection and row mapping. fromCursor reads
 * the cursor's current row by column name, and toContentValues writes the same sixteen fields in
 * the same order.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.UserAudio;

public class UserAudioDao extends BaseDao<UserAudio> implements BaseColumns {
	public static final String TAG = UserAudioDao.class.getName();
	/**
	 * Column list passed to BaseDao as the projection, starting with the BaseColumns _ID column.
	 */
	public static final String[] PROJECTION = new String[] { _ID, "resourceId", "audioUrl", "score", "score_version", "user_id", "lesson_id", "sentence_id", "activity_id", "user_id", "unit_id", "app_id", "os_version", "os_version", "app_version", "device_model", "spoken_text"
			, "retry_count", "duration" };
	/**
	 * Lazily created shared instance. The private constructor binds it to table userAudio with
	 * primary key resourceId.
	 */
	private static UserAudioDao instance = null;

	public static UserAudioDao getInstance() {
		if (null == instance) {
			instance = new UserAudioDao();
		}
		return instance;
	}

	private UserAudioDao() {
		this("userAudio", "resourceId", PROJECTION);
	}

	/**
	 * Protected so a subclass can reuse this mapping with another table, key or projection.
	 */
	protected UserAudioDao(String tableName, String primaryKey, String[] projection) {
		super(tableName, primaryKey, projection);
	}

	@Override
	public UserAudio fromCursor(Cursor cursor) {
		// A null or zero-row cursor yields null after a warning. Otherwise the cursor must already
		// be positioned on a row, since no move is made here.
		if (null == cursor || 0 == cursor.getCount()) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
			return null;
		}

		UserAudio entry = new UserAudio();
		int columnIndex;
		// getColumnIndex returns -1 for a column the query did not select, so every column read
		// here must be in the query's projection.
		columnIndex = cursor.getColumnIndex("resourceId");
		// resourceId and duration are read as long, score and retry_count as int, and all other
		// fields as strings.
		entry.setResourceId(cursor.getLong(columnIndex));
		columnIndex = cursor.getColumnIndex("audioUrl");
		entry.setAudioUrl(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("score");
		entry.setScore(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("score_version");
		entry.setScore_version(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("user_id");
		entry.setUser_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("lesson_id");
		entry.setLesson_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("sentence_id");
		entry.setSentence_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("activity_id");
		entry.setActivity_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("unit_id");
		entry.setUnit_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("app_id");
		entry.setApp_id(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("os_version");
		entry.setOs_version(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("app_version");
		entry.setApp_version(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("device_model");
		entry.setDevice_model(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("spoken_text");
		entry.setSpoken_text(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("retry_count");
		entry.setRetry_count(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("duration");
		entry.setDuration(cursor.getLong(columnIndex));
		return entry;
	}

	@Override
	public ContentValues toContentValues(UserAudio entry) {
		ContentValues values = new ContentValues();
		// The key column is written from the entry itself, so inserted rows carry the caller's
		// resourceId.
		values.put("resourceId", entry.getResourceId());
		values.put("audioUrl", entry.getAudioUrl());
		values.put("score", entry.getScore());
		values.put("score_version", entry.getScore_version());
		values.put("user_id", entry.getUser_id());
		values.put("lesson_id", entry.getLesson_id());
		values.put("sentence_id", entry.getSentence_id());
		values.put("activity_id", entry.getActivity_id());
		values.put("unit_id", entry.getUnit_id());
		values.put("app_id", entry.getApp_id());
		values.put("os_version", entry.getOs_version());
		values.put("app_version", entry.getApp_version());
		values.put("device_model", entry.getDevice_model());
		values.put("spoken_text", entry.getSpoken_text());
		values.put("retry_count", entry.getRetry_count());
		values.put("duration", entry.getDuration());
		return values;

	}

    public UserAudio getLastUserAudio() {
        // No selection and ascending order by resourceId, so this returns the row with the
        // smallest resourceId.
        return DatabaseSession.getInstance().queryFirst(this, null, null, "resourceId asc ");
    }

    public void delete(UserAudio ua) {
        // A null argument is ignored. Otherwise the row is matched by resourceId as text, so id 42
        // targets key "42".
        if (ua != null) {
            DatabaseSession.getInstance().deleteById(this, String.valueOf(ua.getResourceId()));
        }
    }

    public void update(UserAudio ua) {
        if (ua != null) {
            DatabaseSession.getInstance().updateById(this, ua, String.valueOf(ua.getResourceId()));
        }
    }

    public void setUserAudio(UserAudio ua) {
        // Unlike delete and update, there is no null check before inserting.
        DatabaseSession.getInstance().insert(this, ua);
    }

    public long getTotalDuration() {
        long result = 0;
        // Builds SELECT SUM(duration) FROM userAudio. The result stays 0 if the query throws or
        // returns no first row.
        String sql = String.format("SELECT SUM(%s) FROM %s", "duration", "userAudio");
        net.sqlcipher.Cursor cursor = null;
        try {
            cursor = DatabaseSession.getInstance().getDatabase(false).rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The null check covers a rawQuery that threw before the cursor was assigned.
            // Otherwise the cursor is closed on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public Observable createAsync(UserAudio data) {
        // Builds an Observable from a SetUserAudioAction holding this DAO and the given entry.
        return Observable.create(new SetUserAudioAction(this, data));
    }
}
