package cn.alvodex.teacher.database;

import cn.alvodex.teacher.database.dao.CourseListDao;
import cn.alvodex.teacher.database.dao.ResourcesDao;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.database.entity.ResourceEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the course database, holding the DAOs of its COURSE_LIST and RESOURCES tables.
 * CourseDatabaseProvider creates the single instance.
 */
public class CourseDaoSession extends AbstractDaoSession {

    private final DaoConfig courseListDaoConfig;
    private final DaoConfig resourcesDaoConfig;

    private final CourseListDao courseListDao;
    private final ResourcesDao resourcesDao;

    /**
     * Each DaoConfig reads its table name and columns from the DAO class, and gets its own
     * identity scope of the given type.
     */
    public CourseDaoSession(Database db, IdentityScopeType type) {
        super(db);

        courseListDaoConfig = new DaoConfig(db, CourseListDao.class);
        courseListDaoConfig.initIdentityScope(type);

        resourcesDaoConfig = new DaoConfig(db, ResourcesDao.class);
        resourcesDaoConfig.initIdentityScope(type);

        courseListDao = new CourseListDao(courseListDaoConfig, this);
        resourcesDao = new ResourcesDao(resourcesDaoConfig, this);

        registerDao(CourseDownloadInfo.class, courseListDao);
        registerDao(ResourceEntity.class, resourcesDao);
    }

    public CourseListDao getCourseListDao() {
        return courseListDao;
    }

    public ResourcesDao getResourcesDao() {
        return resourcesDao;
    }
}
