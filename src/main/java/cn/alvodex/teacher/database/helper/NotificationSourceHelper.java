/*
 * Saves notification sources in the user database and finds one by its source key. It uses a
 * singleton that fetches its DAO and database handle from UserDatabaseProvider on first use and is
 * discarded by release().
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.UserDaoSession;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.database.entity.NotificationSource;
import cn.alvodex.teacher.database.dao.NotificationSourceDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationSourceHelper {
    private static NotificationSourceHelper instance;
    private NotificationSourceDao notificationSourceDao;
    private SQLiteDatabase database;

    private NotificationSourceHelper() {
    }

    public static NotificationSourceHelper getInstance() {
        if (null == instance) {
            instance = new NotificationSourceHelper();
            UserDaoSession daoSession = UserDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.notificationSourceDao = daoSession.getNotificationSourceDao();
            instance.database = UserDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * Nulls the handle and the instance, so the next getInstance() rebuilds both from the
     * provider.
     */
    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }

    /**
     * 保存通知消息来源: replaces the one stored under its source key
     */
    public void save(NotificationSource source) {
        notificationSourceDao.insertOrReplace(source);
    }

    /**
     * 查询通知消息来源
     *
     * @param sourceKey 来源的key
     * @return 消息的来源
     */
    public NotificationSource findBySourceKey(String sourceKey) {
        // unique() gives null when nothing matches the key and expects at most one row for it.
        QueryBuilder<NotificationSource> queryBuilder = notificationSourceDao.queryBuilder();
        queryBuilder.where(NotificationSourceDao.Properties.sourceKey.eq(sourceKey));
        return queryBuilder.unique();
    }
}
