package app.core;

import com.liulishuo.chipstone.model.UserAudio;

import net.sqlcipher.Cursor;

public class UserAudioDao {
    private static UserAudioDao instance = null;

    private UserAudioDao() {
    }

    public static UserAudioDao getInstance() {
        if (instance == null) {
            instance = new UserAudioDao();
        }
        return instance;
    }

    public UserAudio getLastUserAudio() {
        // Ordered by resourceId ascending, so this is the row with the smallest resourceId.
        return DatabaseSession.getInstance().queryFirst(UserAudioTable.getInstance(), null, null, "resourceId asc ");
    }

    public void delete(UserAudio ua) {
        // Null is ignored. Rows are matched by resourceId converted to a string.
        if (ua != null) {
            DatabaseSession.getInstance().deleteById(UserAudioTable.getInstance(), String.valueOf(ua.getResourceId()));
        }
    }

    public void update(UserAudio ua) {
        if (ua != null) {
            DatabaseSession.getInstance().updateById(UserAudioTable.getInstance(), ua, String.valueOf(ua.getResourceId()));
        }
    }

    public void setUserAudio(UserAudio ua) {
        DatabaseSession.getInstance().insert(UserAudioTable.getInstance(), ua);
    }

    /**
     * Total of the duration column in userAudio. Query errors are printed, and 0 is returned.
     */
    public long getTotalDuration() {
        long result = 0;
        String sql = String.format("SELECT SUM(%s) FROM %s", "duration", "userAudio");
        Cursor cursor = null;
        try {
            cursor = DatabaseSession.getInstance().getDatabase(false).rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including when the query itself throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns an Observable built around a SetUserAudioAction for this record; this method itself
     * inserts nothing.
     */
    public Observable createAsync(UserAudio data) {
        return Observable.create(new SetUserAudioAction(this, data));
    }
}
