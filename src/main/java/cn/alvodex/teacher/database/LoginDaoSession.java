package cn.alvodex.teacher.database;

import cn.alvodex.teacher.database.dao.LoginRecordDao;
import cn.alvodex.teacher.database.entity.LoginRecord;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the login database, holding the DAO of its LOGIN_RECORD table. LoginDatabaseProvider
 * creates the single instance.
 */
public class LoginDaoSession extends AbstractDaoSession {

    private final DaoConfig loginRecordDaoConfig;

    private final LoginRecordDao loginRecordDao;

    /**
     * The DaoConfig reads the table name and columns from the DAO class, and gets an identity
     * scope of the given type.
     */
    public LoginDaoSession(Database db, IdentityScopeType type) {
        super(db);

        loginRecordDaoConfig = new DaoConfig(db, LoginRecordDao.class);
        loginRecordDaoConfig.initIdentityScope(type);

        loginRecordDao = new LoginRecordDao(loginRecordDaoConfig, this);

        registerDao(LoginRecord.class, loginRecordDao);
    }

    public LoginRecordDao getLoginRecordDao() {
        return loginRecordDao;
    }
}
