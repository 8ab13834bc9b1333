/*
 * Persists notifications in the user database and queries them by message id or by relationship
 * type. Most lookups go through greenDAO query builders, while findRelationshipIds() runs a raw
 * query on the stored SQLiteDatabase handle to read only the msgId column. The lazily built
 * singleton takes both the DAO and that handle from UserDatabaseProvider, and release() clears the
 * handle and the instance.
 */
package cn.alvodex.teacher.database.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.UserDaoSession;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.database.entity.Notification;
import cn.alvodex.teacher.database.dao.NotificationDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationHelper {
    private static NotificationHelper instance;
    private NotificationDao notificationDao;
    private SQLiteDatabase database;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (null == instance) {
            instance = new NotificationHelper();
            UserDaoSession daoSession = UserDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.notificationDao = daoSession.getNotificationDao();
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

    /**
     * 保存通知: replaces the one stored under its msgId
     */
    public void save(Notification notification) {
        notificationDao.insertOrReplace(notification);
    }

    /**
     * 查询所有联系人申请通知
     *
     * @return 所有联系人申请通知
     */
    public List<Notification> findRelationshipApplies() {
        QueryBuilder<Notification> queryBuilder = notificationDao.queryBuilder();
        // Only apply notifications match here; the deny and pass types are left out, unlike in the
        // raw query of findRelationshipIds().
        queryBuilder.where(NotificationDao.Properties.type.eq("USER_RELATIONSHIP_APPLY"));
        return queryBuilder.list();
    }

    /**
     * 根据id查询通知
     *
     * @param msgId 根据id查询
     * @return 查询到的消息
     */
    public Notification findById(String msgId) {
        QueryBuilder<Notification> queryBuilder = notificationDao.queryBuilder();
        queryBuilder.where(NotificationDao.Properties.msgId.eq(msgId));
        return queryBuilder.unique();
    }

    /**
     * 查询所有联系人相关通知的id
     */
    public List<String> findRelationshipIds() {
        // Selecting only the msgId column avoids loading full entities, and the three type values
        // cover apply, deny and pass notifications.
        Cursor cursor = database.query("NOTIFICATION", new String[]{NotificationDao.Properties.msgId.columnName},
                "type in ('USER_RELATIONSHIP_APPLY','USER_RELATIONSHIP_DENY','USER_RELATIONSHIP_PASS')", null, null, null, null);
        List<String> result = new ArrayList<>();
        // The cursor is closed on both branches. If reading a row throws, the ids gathered so far
        // are returned, and when nothing matches the result is an empty list rather than null.
        if (cursor.moveToFirst()) {
            try {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return result;
    }
}
