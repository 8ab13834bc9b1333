package cn.alvodex.teacher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.database.dao.CourseUpdateDao;
import cn.alvodex.teacher.database.dao.NotificationDao;
import cn.alvodex.teacher.database.dao.NotificationSourceDao;
import cn.alvodex.teacher.database.dao.NotificationTargetDao;
import cn.alvodex.teacher.database.dao.TeacherInfoDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the user database file and keeps one open helper and one UserDaoSession on it for
 * the life of the process. Both are created on first use, from the application context of the
 * given context.
 */
public class UserDatabaseProvider {
    private static final String DATABASE_NAME = "teacher_user.db";
    private static final int DATABASE_VERSION = 1;

    private static TablesOpenHelper openHelper;
    private static UserDaoSession daoSession;

    private UserDatabaseProvider() {
    }

    public static synchronized UserDaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = new UserDaoSession(new StandardDatabase(getDatabase(context)), IdentityScopeType.Session);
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
                    NotificationDao.createTable(database, true);
                    TeacherInfoDao.createTable(database, true);
                    NotificationSourceDao.createTable(database, true);
                    NotificationTargetDao.createTable(database, true);
                    CourseUpdateDao.createTable(database, true);
                }

                @Override
                public void drop(Database database) {
                    NotificationDao.dropTable(database, true);
                    TeacherInfoDao.dropTable(database, true);
                    NotificationSourceDao.dropTable(database, true);
                    NotificationTargetDao.dropTable(database, true);
                    CourseUpdateDao.dropTable(database, true);
                }
            });
        }
        return openHelper.getWritableDatabase();
    }
}
