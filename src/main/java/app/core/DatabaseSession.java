/*
 * A lazily created singleton wrapping ContentDatabaseHelper. Every call asks the helper for a
 * database and builds its SQL from a BaseDao's table name, key column, projection and conversions.
 * Reads use the readable database and writes use the writable one. Transactions are three separate
 * calls that the caller must pair: beginTransaction, then setTransactionSuccessful, then
 * endTransaction, usually in a finally block.
 */
package app.core;

import android.text.TextUtils;

import com.liulishuo.chipstone.app.MyApplication;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.lang.reflect.Array;

/**
 * The one open content database (ContentDatabaseHelper) and the reads and writes made on it
 * through the table mappers (BaseDao).
 */
public class DatabaseSession {
    /**
     * The app keeps no key, so the database is opened with an empty one (not encrypted).
     */
    private static final String PASSWORD = "";

    private static DatabaseSession instance;

    private final ContentDatabaseHelper helper;

    private DatabaseSession() {
        // The SQLCipher native libraries must be loaded before the helper opens any database.
        SQLiteDatabase.loadLibs(MyApplication.getInstance());
        helper = new ContentDatabaseHelper(MyApplication.getInstance());
    }

    /**
     * Synchronized, so concurrent first callers share one instance and one helper.
     */
    public static synchronized DatabaseSession getInstance() {
        if (instance == null) {
            instance = new DatabaseSession();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase(boolean writable) {
        return writable ? helper.getWritableDatabase(PASSWORD) : helper.getReadableDatabase(PASSWORD);
    }

    public <T> T[] query(Class<T> type, BaseDao<T> dao, String selection, String[] selectionArgs) {
        return query(type, dao, selection, selectionArgs, null, null);
    }

    /**
     * Every matching row, in the given order; no match gives an empty array.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] query(Class<T> type, BaseDao<T> dao, String selection, String[] selectionArgs, String orderBy, String limit) {
        Cursor cursor = getDatabase(false).query(dao.getTableName(), dao.getColumns(), selection, selectionArgs, null, null, orderBy, limit);
        try {
            // The array is sized from the row count before any rows are read; no match gives a
            // zero-length array.
            T[] items = (T[]) Array.newInstance(type, cursor.getCount());
            // Rows are placed in cursor order, so index i holds the i-th row of the orderBy sort.
            for (int i = 0; cursor.moveToNext(); i++) {
                items[i] = dao.fromCursor(cursor);
            }
            return items;
        } finally {
            // The cursor is closed even when fromCursor throws.
            cursor.close();
        }
    }

    public <T> T queryOne(BaseDao<T> dao, String selection, String[] selectionArgs) {
        return queryFirst(dao, selection, selectionArgs, null);
    }

    /**
     * The first matching row in the given order, or null when none matches.
     */
    public <T> T queryFirst(BaseDao<T> dao, String selection, String[] selectionArgs, String orderBy) {
        // The limit "1" means at most one row is read, whatever the selection matches.
        Cursor cursor = getDatabase(false).query(dao.getTableName(), dao.getColumns(), selection, selectionArgs, null, null, orderBy, "1");
        try {
            cursor.moveToFirst();
            return dao.fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public <T> void insert(BaseDao<T> dao, T item) {
        getDatabase(true).insert(dao.getTableName(), null, dao.toContentValues(item));
    }

    public <T> void updateById(BaseDao<T> dao, T item, String id) {
        // Updates every row whose key column equals id, writing all the columns the dao produces
        // for the item.
        getDatabase(true).update(dao.getTableName(), dao.toContentValues(item), dao.getKeyColumn() + " = ?", new String[]{id});
    }

    public void deleteById(BaseDao<?> dao, String id) {
        getDatabase(true).delete(dao.getTableName(), dao.getKeyColumn() + " = ?", new String[]{id});
    }

    /**
     * Updates the rows whose key column holds id, or inserts the item when there is none.
     */
    public <T> void insertOrUpdate(BaseDao<T> dao, T item, String id) {
        // With a single column, the where clause becomes "<key> = ?".
        saveOrUpdate(dao, item, new String[]{dao.getKeyColumn()}, new String[]{id});
    }

    /**
     * Updates the rows where every named column holds its value, or inserts the item when there is
     * none.
     */
    public <T> void saveOrUpdate(BaseDao<T> dao, T item, String[] columns, String[] values) {
        // For example, columns {"unit_id", "lesson_id"} become "unit_id = ? AND lesson_id = ?".
        // The values must be in the same order and of the same count as the columns.
        String where = TextUtils.join(" = ? AND ", columns) + " = ?";
        // update returns the number of rows it changed. Zero means no row matched, so the item is
        // inserted instead.
        if (getDatabase(true).update(dao.getTableName(), dao.toContentValues(item), where, values) == 0) {
            insert(dao, item);
        }
    }

    /**
     * The transaction runs on the writable database. endTransaction commits only if
     * setTransactionSuccessful came first; otherwise it rolls back.
     */
    public void beginTransaction() {
        getDatabase(true).beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase(true).setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase(true).endTransaction();
    }
}
