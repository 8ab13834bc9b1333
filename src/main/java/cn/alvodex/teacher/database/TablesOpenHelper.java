package cn.alvodex.teacher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The open helper of one database file: it creates the file's tables, and on a version change drops
 * every table and creates them anew, so the stored data is lost.
 */
class TablesOpenHelper extends SQLiteOpenHelper {

    /** The tables of one database file. */
    interface Tables {
        void create(Database database);

        void drop(Database database);
    }

    private final Tables tables;

    TablesOpenHelper(Context context, String name, int version, Tables tables) {
        super(context, name, null, version);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        tables.create(new StandardDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        tables.drop(new StandardDatabase(db));
        onCreate(db);
    }
}
