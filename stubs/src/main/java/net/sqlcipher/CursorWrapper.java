package net.sqlcipher;

/**
 * Replacement for SQLCipher's CursorWrapper (SQLCipher's native code cannot load here): hands an
 * android.database.sqlite cursor on as a net.sqlcipher.Cursor.
 */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
