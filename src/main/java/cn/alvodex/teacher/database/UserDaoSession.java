/*
 * Builds the greenDAO session over the user database. The constructor makes one DaoConfig per
 * table, gives each an identity scope of the type passed in, wraps each config in its DAO, then
 * registers each DAO under its entity class. The base session uses that mapping to pick the DAO
 * when given an entity. The getters return the same five DAO instances for the life of the
 * session.
 */
package cn.alvodex.teacher.database;

import cn.alvodex.teacher.database.dao.CourseUpdateDao;
import cn.alvodex.teacher.database.dao.NotificationDao;
import cn.alvodex.teacher.database.dao.NotificationSourceDao;
import cn.alvodex.teacher.database.dao.NotificationTargetDao;
import cn.alvodex.teacher.database.dao.TeacherInfoDao;
import cn.alvodex.teacher.database.entity.CourseUpdate;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.entity.Notification;
import cn.alvodex.teacher.database.entity.NotificationSource;
import cn.alvodex.teacher.database.entity.NotificationTarget;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the user database: notifications with their sources and targets, the current
 * teacher, and course update records. UserDatabaseProvider creates the single instance.
 */
public class UserDaoSession extends AbstractDaoSession {

    /**
     * One config per table, each holding that table's column metadata and, after
     * initIdentityScope, its own entity cache, which is not shared between tables.
     */
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig teacherInfoDaoConfig;
    private final DaoConfig notificationSourceDaoConfig;
    private final DaoConfig notificationTargetDaoConfig;
    private final DaoConfig courseUpdateDaoConfig;

    private final NotificationDao notificationDao;
    private final TeacherInfoDao teacherInfoDao;
    private final NotificationSourceDao notificationSourceDao;
    private final NotificationTargetDao notificationTargetDao;
    private final CourseUpdateDao courseUpdateDao;

    /**
     * Each DaoConfig reads its table name and columns from the DAO class, and gets its own
     * identity scope of the given type.
     */
    public UserDaoSession(Database db, IdentityScopeType type) {
        super(db);

        notificationDaoConfig = new DaoConfig(db, NotificationDao.class);
        notificationDaoConfig.initIdentityScope(type);

        teacherInfoDaoConfig = new DaoConfig(db, TeacherInfoDao.class);
        teacherInfoDaoConfig.initIdentityScope(type);

        notificationSourceDaoConfig = new DaoConfig(db, NotificationSourceDao.class);
        notificationSourceDaoConfig.initIdentityScope(type);

        notificationTargetDaoConfig = new DaoConfig(db, NotificationTargetDao.class);
        notificationTargetDaoConfig.initIdentityScope(type);

        courseUpdateDaoConfig = new DaoConfig(db, CourseUpdateDao.class);
        courseUpdateDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config, and the scope with it, when it is constructed.
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        teacherInfoDao = new TeacherInfoDao(teacherInfoDaoConfig, this);
        notificationSourceDao = new NotificationSourceDao(notificationSourceDaoConfig, this);
        notificationTargetDao = new NotificationTargetDao(notificationTargetDaoConfig, this);
        courseUpdateDao = new CourseUpdateDao(courseUpdateDaoConfig, this);

        // Registering maps an entity class to its DAO; an entity class left out here cannot be
        // passed to the session's generic insert, update or delete.
        registerDao(Notification.class, notificationDao);
        // CurrentUser entities are handled by TeacherInfoDao, so the session routes CurrentUser
        // objects to that table.
        registerDao(CurrentUser.class, teacherInfoDao);
        registerDao(NotificationSource.class, notificationSourceDao);
        registerDao(NotificationTarget.class, notificationTargetDao);
        registerDao(CourseUpdate.class, courseUpdateDao);
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    /**
     * Returns the DAO registered for CurrentUser entities.
     */
    public TeacherInfoDao getTeacherInfoDao() {
        return teacherInfoDao;
    }

    public NotificationSourceDao getNotificationSourceDao() {
        return notificationSourceDao;
    }

    public NotificationTargetDao getNotificationTargetDao() {
        return notificationTargetDao;
    }

    public CourseUpdateDao getCourseUpdateDao() {
        return courseUpdateDao;
    }
}
