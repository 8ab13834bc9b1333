package cn.alvodex.teacher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.database.dao.CourseListDao;
import cn.alvodex.teacher.database.dao.ResourcesDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the course database file and keeps one open helper and one CourseDaoSession on it for
 * the life of the process. Both are created on first use, from the application context of the
 * given context.
 */
public class CourseDatabaseProvider {
    private static final String DATABASE_NAME = "teacher_course.db";
    private static final int DATABASE_VERSION = 1;

    private static TablesOpenHelper openHelper;
    private static CourseDaoSession daoSession;

    private CourseDatabaseProvider() {
    }

    public static synchronized CourseDaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = new CourseDaoSession(new StandardDatabase(getDatabase(context)), IdentityScopeType.Session);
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
                    CourseListDao.createTable(database, true);
                    ResourcesDao.createTable(database, true);
                }

                @Override
                public void drop(Database database) {
                    CourseListDao.dropTable(database, true);
                    ResourcesDao.dropTable(database, true);
                }
            });
        }
        return openHelper.getWritableDatabase();
    }
}
