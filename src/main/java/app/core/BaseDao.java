/*
 * Subclasses pass the table name, key column and read columns to the constructor and implement the
 * two conversions. DatabaseSession uses the key column in updateById, deleteById and
 * insertOrUpdate, and the columns array as the projection of every query.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base of the table mappers: names a table, its key column and the columns to read, and turns a
 * row into an object and an object into column values for DatabaseSession.
 */
public abstract class BaseDao<T> {
    private final String tableName;
    private final String keyColumn;
    private final String[] columns;

    protected BaseDao(String tableName, String keyColumn, String[] columns) {
        this.tableName = tableName;
        this.keyColumn = keyColumn;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public String[] getColumns() {
        return columns;
    }

    /**
     * Called with the cursor already on a row. It must not move the cursor, because
     * DatabaseSession.query advances it itself with moveToNext.
     */
    public abstract T fromCursor(Cursor cursor);

    public abstract ContentValues toContentValues(T item);
}
