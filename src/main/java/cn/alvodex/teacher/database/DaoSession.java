package cn.alvodex.teacher.database;

import cn.alvodex.teacher.database.dao.CacheStatisticDao;
import cn.alvodex.teacher.database.dao.TeacherConfigDao;
import cn.alvodex.teacher.database.entity.CacheStatistic;
import cn.alvodex.teacher.database.entity.TeacherConfig;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the main database, holding the DAOs of its TEACHER_CONFIG and CACHE_STATISTIC
 * tables. MainDatabaseProvider creates the single instance.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig teacherConfigDaoConfig;
    private final DaoConfig cacheStatisticDaoConfig;

    private final TeacherConfigDao teacherConfigDao;
    private final CacheStatisticDao cacheStatisticDao;

    /**
     * Each DaoConfig reads its table name and columns from the DAO class, and gets its own
     * identity scope of the given type.
     */
    public DaoSession(Database db, IdentityScopeType type) {
        super(db);

        teacherConfigDaoConfig = new DaoConfig(db, TeacherConfigDao.class);
        teacherConfigDaoConfig.initIdentityScope(type);

        cacheStatisticDaoConfig = new DaoConfig(db, CacheStatisticDao.class);
        cacheStatisticDaoConfig.initIdentityScope(type);

        teacherConfigDao = new TeacherConfigDao(teacherConfigDaoConfig, this);
        cacheStatisticDao = new CacheStatisticDao(cacheStatisticDaoConfig, this);

        registerDao(TeacherConfig.class, teacherConfigDao);
        registerDao(CacheStatistic.class, cacheStatisticDao);
    }

    public TeacherConfigDao getTeacherConfigDao() {
        return teacherConfigDao;
    }

    public CacheStatisticDao getCacheStatisticDao() {
        return cacheStatisticDao;
    }
}
