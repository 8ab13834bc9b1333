package cn.alvodex.teacher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.database.dao.LoginRecordDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the login database file and keeps one open helper and one LoginDaoSession on it for
 * the life of the process. Both are created on first use, from the application context of the
 * given context.
 */
public class LoginDatabaseProvider {
    private static final String DATABASE_NAME = "teacher_login.db";
    private static final int DATABASE_VERSION = 1;

    private static TablesOpenHelper openHelper;
    private static LoginDaoSession daoSession;

    private LoginDatabaseProvider() {
    }

    public static synchronized LoginDaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = new LoginDaoSession(new StandardDatabase(getDatabase(context)), IdentityScopeType.Session);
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
                    LoginRecordDao.createTable(database, true);
                }

                @Override
                public void drop(Database database) {
                    LoginRecordDao.dropTable(database, true);
                }
            });
        }
        return openHelper.getWritableDatabase();
    }
}
