/*
 * Stores current-user records in the user database and finds one by user id. It uses a singleton
 * that takes its DAO and database handle from UserDatabaseProvider on the first call and is
 * cleared by release().
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.UserDaoSession;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.dao.TeacherInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *  老师当前信息表操作类
 */
public class TeacherInfoHelper {
    private static TeacherInfoHelper instance;
    private TeacherInfoDao teacherInfoDao;
    private SQLiteDatabase database;

    private TeacherInfoHelper() {
    }


    public static TeacherInfoHelper getInstance() {
        if (null == instance) {
            instance = new TeacherInfoHelper();
            UserDaoSession daoSession = UserDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.teacherInfoDao = daoSession.getTeacherInfoDao();
            instance.database = UserDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * 保存用户信息
     */
    public void save(CurrentUser currentUser) {
        // insertOrReplace overwrites any stored row with the same key instead of failing.
        teacherInfoDao.insertOrReplace(currentUser);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        teacherInfoDao.deleteAll();
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }

    /**
     * 根据id查询用户
     *
     * @param userId 用户id
     * @return 查询到的用户，没有则为null
     */
    public CurrentUser findByUserId(String userId) {
        QueryBuilder<CurrentUser> queryBuilder = teacherInfoDao.queryBuilder();
        queryBuilder.where(TeacherInfoDao.Properties.userId.eq(userId));
        // unique() expects at most one row with this user id.
        return queryBuilder.unique();
    }
}
