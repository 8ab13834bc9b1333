/*
 * Gives access to the NotificationTargetDao of the user database through a lazily created
 * singleton; release() clears its database handle and the instance.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.UserDaoSession;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.database.dao.NotificationTargetDao;

public class NotificationTargetHelper {
    private static NotificationTargetHelper instance;
    private SQLiteDatabase database;
    private NotificationTargetDao notificationTargetDao;

    private NotificationTargetHelper() {
    }

    /**
     * On the first call both fields are filled from UserDatabaseProvider using the application
     * context, and after release() the next call repeats that setup.
     */
    public static NotificationTargetHelper getInstance() {
        if (null == instance) {
            instance = new NotificationTargetHelper();
            UserDaoSession daoSession = UserDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.notificationTargetDao = daoSession.getNotificationTargetDao();
            instance.database = UserDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }
}
