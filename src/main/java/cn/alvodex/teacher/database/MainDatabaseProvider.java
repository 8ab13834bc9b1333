package cn.alvodex.teacher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.database.dao.CacheStatisticDao;
import cn.alvodex.teacher.database.dao.TeacherConfigDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the main database file and keeps one open helper and one DaoSession on it for the life
 * of the process. Both are created on first use, from the application context of the given
 * context.
 */
public class MainDatabaseProvider {
    private static final String DATABASE_NAME = "teacher_main.db";
    private static final int DATABASE_VERSION = 1;

    private static TablesOpenHelper openHelper;
    private static DaoSession daoSession;

    private MainDatabaseProvider() {
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = new DaoSession(new StandardDatabase(getDatabase(context)), IdentityScopeType.Session);
        }
        return daoSession;
    }

    /**
     * The writable database under the session. The helper caches it, so every call returns the
     * same open database.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (openHelper == null) {
            openHelper = new TablesOpenHelper(context.getApplicationContext(), DATABASE_NAME, DATABASE_VERSION,
                    new TablesOpenHelper.Tables() {
                @Override
                public void create(Database database) {
                    TeacherConfigDao.createTable(database, true);
                    CacheStatisticDao.createTable(database, true);
                }

                @Override
                public void drop(Database database) {
                    TeacherConfigDao.dropTable(database, true);
                    CacheStatisticDao.dropTable(database, true);
                }
            });
        }
        return openHelper.getWritableDatabase();
    }
}
