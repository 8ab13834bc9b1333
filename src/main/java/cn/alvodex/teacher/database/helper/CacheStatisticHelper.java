/*
 * Wraps the CacheStatistic table of the main database behind a lazily created singleton.
 * getInstance() takes the DAO and database handle from MainDatabaseProvider on its first call, and
 * release() drops the instance so that the next getInstance() builds a fresh one. Rows are looked
 * up, written and deleted by course id.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.DaoSession;
import cn.alvodex.teacher.database.MainDatabaseProvider;
import cn.alvodex.teacher.database.entity.CacheStatistic;
import cn.alvodex.teacher.database.dao.CacheStatisticDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 统计
 */
public class CacheStatisticHelper {
    private static CacheStatisticHelper instance;
    private CacheStatisticDao cacheStatisticDao;
    private SQLiteDatabase database;

    private CacheStatisticHelper() {
    }

    /**
     * The first call wires both fields from the application context, and later calls return the
     * same object until release() runs.
     */
    public static CacheStatisticHelper getInstance() {
        if (null == instance) {
            instance = new CacheStatisticHelper();
            DaoSession daoSession = MainDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.cacheStatisticDao = daoSession.getCacheStatisticDao();
            instance.database = MainDatabaseProvider.getDatabase(CustomApplication.getContext());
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
     * 根据课程id查询数据
     *
     * @param courseId 课程id
     * @return 查询到的数据
     */
    public List<CacheStatistic> findByKey(String courseId) {
        QueryBuilder<CacheStatistic> queryBuilder = cacheStatisticDao.queryBuilder();
        queryBuilder.where(CacheStatisticDao.Properties.courseId.eq(courseId));
        return queryBuilder.list();
    }

    /**
     * A null argument is ignored; otherwise insertOrReplace overwrites any stored row that has the
     * same key as the entity.
     */
    public void save(CacheStatistic cacheStatistic) {
        if (cacheStatistic != null) {
            cacheStatisticDao.insertOrReplace(cacheStatistic);
        }
    }

    /**
     * Deletes in SQL without detaching entities, so CacheStatistic objects already loaded through
     * the session may stay in its cache after their rows are gone.
     */
    public void deleteByKey(String courseId) {
        QueryBuilder<CacheStatistic> queryBuilder = cacheStatisticDao.queryBuilder();
        queryBuilder.where(CacheStatisticDao.Properties.courseId.eq(courseId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
