package net.sqlcipher;

/**
 * Replacement for SQLCipher's Cursor (SQLCipher's native code cannot load here): the cursors of
 * the replacement SQLiteDatabase come from android.database.sqlite.
 */
public interface Cursor extends android.database.Cursor {
}
