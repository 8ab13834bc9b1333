/*
 * Stores course resources in the course database through a lazily built singleton fed by
 * CourseDatabaseProvider. Entries are written with insert-or-replace, either one at a time or from
 * a list, and are read back by the pair of course id and resource type.
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.CourseDaoSession;
import cn.alvodex.teacher.database.CourseDatabaseProvider;
import cn.alvodex.teacher.database.entity.ResourceEntity;
import cn.alvodex.teacher.database.dao.ResourcesDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *  Resources 表操作类
 */
public class ResourcesHelper {
    private static ResourcesHelper instance;
    private ResourcesDao resourcesDao;
    private SQLiteDatabase database;

    private ResourcesHelper() {
    }

    public static ResourcesHelper getInstance() {
        if (null == instance) {
            instance = new ResourcesHelper();
            CourseDaoSession daoSession = CourseDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.resourcesDao = daoSession.getResourcesDao();
            instance.database = CourseDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    /**
     * 保存或更新资源信息
     */
    public void save(ResourceEntity listEntity) {
        resourcesDao.insertOrReplace(listEntity);
    }

    /**
     * A null or empty list does nothing. Each entry is written with its own insertOrReplace call
     * rather than in one transaction, so a failure partway through leaves the earlier entries
     * stored, and a later entry with the same key replaces an earlier one.
     */
    public void saveAll(List<ResourceEntity> resourceEntityList) {
        if (resourceEntityList != null && !resourceEntityList.isEmpty()) {
            for (int i = 0; i < resourceEntityList.size(); i++) {
                ResourceEntity resourceEntity = resourceEntityList.get(i);
                resourcesDao.insertOrReplace(resourceEntity);
            }
        }
    }


    /**
     * 删除所有
     */
    public void deleteAll() {
        resourcesDao.deleteAll();
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }

    /**
     *
     * @param courseId 查询课程id
     * @param type 查询类型
     * @return 查询到的资源
     */
    public List<ResourceEntity> findByKeys(String courseId, String type) {
        QueryBuilder<ResourceEntity> queryBuilder = resourcesDao.queryBuilder();
        // Both conditions are joined with AND, so a resource must match both the course id and the
        // type, and no match gives an empty list.
        queryBuilder.where(ResourcesDao.Properties.courseId.eq(courseId), ResourcesDao.Properties.type.eq(type));
        return queryBuilder.list();
    }
}
