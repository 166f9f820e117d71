/*
 * Data access for unit rows. A singleton made on first use gives BaseDao the table, key and
 * columns, and the overrides copy resourceId, name and the index between Cursor and Unit. The
 * index lives in a column named unitIndex, so queries and COLUMNS must use that name.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.liulishuo.chipstone.model.Unit;

/**
 * Maps Unit objects to rows of the "unit" table, keyed by resourceId. The unit's index is stored
 * as unitIndex; its colour and lessons are not stored here.
 */
public class UnitDao extends BaseDao<Unit> implements BaseColumns {
    public static final String TAG = UnitDao.class.getName();

    public static final String[] COLUMNS = {
            _ID,
            "resourceId",
            "unitIndex",
            "name",
    };

    private static UnitDao instance = null;

    /**
     * Created on the first call and shared after that.
     */
    public static UnitDao getInstance() {
        if (instance == null) {
            instance = new UnitDao();
        }
        return instance;
    }

    private UnitDao() {
        this("unit", "resourceId", COLUMNS);
    }

    protected UnitDao(String tableName, String keyColumn, String[] columns) {
        super(tableName, keyColumn, columns);
    }

    @Override
    public Unit fromCursor(Cursor cursor) {
        // A null or empty cursor returns null. Otherwise the cursor must already be on the row,
        // because nothing here moves it.
        if (null == cursor || 0 == cursor.getCount()) {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
            return null;
        }

        Unit unit = new Unit();
        unit.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
        // The index is read as an int, and a NULL value in that column comes back from getInt as
        // 0.
        unit.setIndex(cursor.getInt(cursor.getColumnIndex("unitIndex")));
        unit.setName(cursor.getString(cursor.getColumnIndex("name")));

        return unit;
    }

    @Override
    public ContentValues toContentValues(Unit item) {
        ContentValues values = new ContentValues();
        values.put("resourceId", item.getResourceId());
        values.put("unitIndex", item.getIndex());
        values.put("name", item.getName());

        return values;
    }
}
