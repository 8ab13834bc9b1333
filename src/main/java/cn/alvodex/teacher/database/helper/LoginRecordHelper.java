/*
 * Stores login records in the login database through a lazily created singleton whose DAO and
 * database handle come from LoginDatabaseProvider. Records are saved with insert-or-replace and
 * read back either all at once or as the single newest one.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.LoginDaoSession;
import cn.alvodex.teacher.database.LoginDatabaseProvider;
import cn.alvodex.teacher.database.entity.LoginRecord;
import cn.alvodex.teacher.database.dao.LoginRecordDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *  登入记录表操作类
 */
public class LoginRecordHelper {
    private static LoginRecordHelper instance;
    private LoginRecordDao loginRecordDao;
    private SQLiteDatabase database;

    private LoginRecordHelper() {
    }

    /**
     * The first call builds the instance and wires its fields, and later calls reuse it.
     */
    public static LoginRecordHelper getInstance() {
        if (null == instance) {
            instance = new LoginRecordHelper();
            LoginDaoSession daoSession = LoginDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.loginRecordDao = daoSession.getLoginRecordDao();
            instance.database = LoginDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * 保存或更新登入记录
     */
    public void save(LoginRecord loginRecord) {
        loginRecordDao.insertOrReplace(loginRecord);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        loginRecordDao.deleteAll();
    }

    /**
     * 查询所有记录
     * @return 所有登入记录
     */
    public List<LoginRecord> findAll() {
        return loginRecordDao.queryBuilder().list();
    }

    /**
     * 查询最新登入记录
     * @return 最新的一条登入记录
     */
    public LoginRecord findLatest() {
        // Newest means highest id: rows are sorted by id in descending order and cut to one, so an
        // empty table yields null.
        QueryBuilder<LoginRecord> queryBuilder = loginRecordDao.queryBuilder();
        queryBuilder.orderDesc(LoginRecordDao.Properties.id);
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

}
