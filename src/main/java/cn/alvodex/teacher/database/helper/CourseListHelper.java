/*
 * Reads and writes CourseDownloadInfo rows in the course database through a lazily created
 * singleton that takes its DAO and database handle from CourseDatabaseProvider. Callers save
 * single entries or whole lists, clear the table, and query for courses that have a given download
 * state and start soon.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.CourseDaoSession;
import cn.alvodex.teacher.database.CourseDatabaseProvider;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.database.dao.CourseListDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 课程列表数据表操作类
 */
public class CourseListHelper {
    private static CourseListHelper instance;
    private CourseListDao courseListDao;
    private SQLiteDatabase database;

    private CourseListHelper() {
    }

    public static CourseListHelper getInstance() {
        if (null == instance) {
            instance = new CourseListHelper();
            CourseDaoSession daoSession = CourseDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.courseListDao = daoSession.getCourseListDao();
            instance.database = CourseDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * 保存或更新每个课程信息
     */
    public void save(CourseDownloadInfo listEntity) {
        courseListDao.insertOrReplace(listEntity);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        courseListDao.deleteAll();
    }

    /**
     * Writes the whole list inside one transaction through insertOrReplaceInTx, so an entry whose
     * key already exists overwrites the stored row.
     */
    public void saveAll(List<CourseDownloadInfo> infoList) {
        courseListDao.insertOrReplaceInTx(infoList);
    }

    /**
     * 查询指定下载状态、且在时间范围内的课程
     *
     * @param downloadType 下载状态
     * @param offset 时间偏移
     * @return 即将上的课程
     */
    public List<CourseDownloadInfo> findUpcoming(int downloadType, long offset) {
        // The window is inclusive and starts at the current clock: with now at 1,000,000 ms and an
        // offset of 600,000, the query returns rows whose downloadType matches and whose startTime
        // lies from 1,000,000 to 1,600,000; a zero offset matches only a start time equal to now.
        Date now = new Date();
        QueryBuilder<CourseDownloadInfo> queryBuilder = courseListDao.queryBuilder();
        queryBuilder.where(CourseListDao.Properties.downloadType.eq(downloadType),
                CourseListDao.Properties.startTime.between(now.getTime(), now.getTime() + offset));
        return queryBuilder.list();
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }
}
