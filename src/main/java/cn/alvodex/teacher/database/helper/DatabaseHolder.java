/*
 * Holds a static instance slot and an SQLite handle; release() clears the handle when an instance
 * is present and always empties the slot.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    private static DatabaseHolder instance;
    private SQLiteDatabase database;

    private DatabaseHolder() {
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }
}
