/*
 * Data access for sentence rows. A singleton made on first use gives BaseDao the table, key and
 * columns, and the two overrides copy seven text columns between Cursor and Sentence. The COLUMNS
 * order, the names read in fromCursor and those written in toContentValues must agree, so adding a
 * field means changing all three.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Sentence;

/**
 * Maps Sentence objects to rows of the "sentence" table, keyed by resourceId. Quiz sentences carry
 * their quizId; the audio and model paths are not stored.
 */
public class SentenceDao extends BaseDao<Sentence> implements BaseColumns {
    public static final String TAG = SentenceDao.class.getName();

    public static final String[] COLUMNS = {
            _ID,
            "resourceId",
            "quizId",
            "text",
            "spokenText",
            "translatedText",
            "avatarFilename",
            "activityId",
    };

    private static SentenceDao instance = null;

    /**
     * Created on the first call and shared after that.
     */
    public static SentenceDao getInstance() {
        if (instance == null) {
            instance = new SentenceDao();
        }
        return instance;
    }

    private SentenceDao() {
        this("sentence", "resourceId", COLUMNS);
    }

    /**
     * Protected so a subclass can reuse this mapping with another table, key column or column
     * list.
     */
    protected SentenceDao(String tableName, String keyColumn, String[] columns) {
        super(tableName, keyColumn, columns);
    }

    @Override
    public Sentence fromCursor(Cursor cursor) {
        // A null or empty cursor gives null. Otherwise the cursor must already be on the wanted
        // row, because nothing here moves it.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }

        Sentence sentence = new Sentence();
        // getColumnIndex returns -1 for a column the query did not select, and getString then
        // fails, so the query must include every column read here.
        sentence.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        sentence.setQuizId(cursor.getString(cursor.getColumnIndex("quizId")));
        sentence.setText(cursor.getString(cursor.getColumnIndex("text")));
        sentence.setSpokenText(cursor.getString(cursor.getColumnIndex("spokenText")));
        sentence.setTranslatedText(cursor.getString(cursor.getColumnIndex("translatedText")));
        sentence.setAvatarFilename(cursor.getString(cursor.getColumnIndex("avatarFilename")));
        sentence.setActivityId(cursor.getString(cursor.getColumnIndex("activityId")));

        return sentence;
    }

    @Override
    public ContentValues toContentValues(Sentence item) {
        ContentValues values = new ContentValues();
        // _ID is not put, which leaves the row id to the database.
        values.put("resourceId", item.getResourceId());
        values.put("quizId", item.getQuizId());
        values.put("text", item.getText());
        values.put("spokenText", item.getSpokenText());
        values.put("translatedText", item.getTranslatedText());
        values.put("avatarFilename", item.getAvatarFilename());
        values.put("activityId", item.getActivityId());

        return values;
    }
}
