/*
 * Tracks, for each course id, the last-modified value last stored for that course in the user
 * database, so callers can tell whether a Course has changed since then. isChanged() compares a
 * course against the stored record, saveOrUpdate() records the new value, and randomCourseId()
 * picks any tracked id. The singleton is created lazily from UserDatabaseProvider and dropped by
 * release().
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.UserDaoSession;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.database.entity.CourseUpdate;
import cn.alvodex.teacher.database.dao.CourseUpdateDao;
import cn.alvodex.teacher.model2.Course;
import cn.selvonia.commons.tools.RandomU;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *  课程资料更新策略
 */
public class CourseUpdateHelper {
    private static CourseUpdateHelper instance;
    private CourseUpdateDao courseUpdateDao;
    private SQLiteDatabase database;

    private CourseUpdateHelper() {
    }

    public static CourseUpdateHelper getInstance() {
        if (null == instance) {
            instance = new CourseUpdateHelper();
            UserDaoSession daoSession = UserDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.courseUpdateDao = daoSession.getCourseUpdateDao();
            instance.database = UserDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * 插入
     */
    public void save(CourseUpdate courseUpdate) {
        courseUpdateDao.save(courseUpdate);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        courseUpdateDao.deleteAll();
    }

    public void update(CourseUpdate courseUpdate) {
        courseUpdateDao.update(courseUpdate);
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }

    /**
     * 根据id 查询更新记录
     * @param courseId 课程id
     * @return 更新记录，没有则为null
     */
    public CourseUpdate findByCourseId(String courseId) {
        QueryBuilder<CourseUpdate> queryBuilder = courseUpdateDao.queryBuilder();
        queryBuilder.where(CourseUpdateDao.Properties.id.eq(courseId));
        return queryBuilder.unique();
    }

    /**
     * A course counts as changed when no record exists for its id or when the stored lastModified
     * differs; for example, a stored 100 against an incoming 120 gives true.
     */
    public boolean isChanged(Course course) {
        CourseUpdate temp = findByCourseId(course.getCourseID());
        return temp == null || temp.getLastModified() != course.getLastModified();
    }

    /**
     * Looks the course up by id first. A missing record is created with the course's id and
     * lastModified and then saved, while an existing one has its lastModified overwritten and is
     * updated in place.
     */
    public void saveOrUpdate(Course course){
        CourseUpdate oldCourse = findByCourseId(course.getCourseID());
        if(oldCourse == null){
            CourseUpdate courseUpdate = new CourseUpdate();
            courseUpdate.setId(course.getCourseID());
            courseUpdate.setLastModified(course.getLastModified());
            save(courseUpdate);
        }else {
            oldCourse.setId(course.getCourseID());
            oldCourse.setLastModified(course.getLastModified());
            update(oldCourse);
        }
    }

    /**
     * Returns null when the table is empty.
     */
    public String randomCourseId(){
        QueryBuilder<CourseUpdate> queryBuilder = courseUpdateDao.queryBuilder();
        // Counting first lets an empty table return null before any offset query is built.
        long size = queryBuilder.buildCount().count();
        if(size == 0){
            return null;
        }
        // The offset stays below size, so it always selects an existing row.
        int offset = RandomU.randomNum(0 ,(int)size);
        queryBuilder.offset(offset);
        queryBuilder.limit(1);
        CourseUpdate courseUpdate =  queryBuilder.unique();
        // The count and the offset query are separate statements, so a row removed between them
        // can leave no result here.
        if(courseUpdate == null){
            return null;
        }
        return courseUpdate.getId();
    }
}
