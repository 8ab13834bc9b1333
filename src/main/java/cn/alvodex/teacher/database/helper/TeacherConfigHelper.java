/*
 * Keeps string values, such as cached JSON, in the TeacherConfig table of the main database,
 * addressed by a type plus a key. Each public getter and setter builds a key from a fixed prefix
 * and an id, always with the type "http", and passes it to readValue() or writeValue(), which look
 * up the single matching row. The singleton is created lazily from MainDatabaseProvider and
 * dropped by release().
 */
package cn.alvodex.teacher.database.helper;

import android.database.sqlite.SQLiteDatabase;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.DaoSession;
import cn.alvodex.teacher.database.MainDatabaseProvider;
import cn.alvodex.teacher.database.entity.TeacherConfig;
import cn.alvodex.teacher.database.dao.TeacherConfigDao;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.selvonia.commons.tools.StringU;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 根据key表示做的一个json 存储。
 */
public class TeacherConfigHelper {
    private static TeacherConfigHelper instance;
    private TeacherConfigDao teacherConfigDao;
    private SQLiteDatabase database;

    private TeacherConfigHelper() {
    }


    public static TeacherConfigHelper getInstance() {
        if (null == instance) {
            instance = new TeacherConfigHelper();
            DaoSession daoSession = MainDatabaseProvider.getDaoSession(CustomApplication.getContext());
            instance.teacherConfigDao = daoSession.getTeacherConfigDao();
            instance.database = MainDatabaseProvider.getDatabase(CustomApplication.getContext());
        }
        return instance;
    }

    public void save(TeacherConfig teacherConfig) {
        teacherConfigDao.save(teacherConfig);
    }

    public void update(TeacherConfig teacherConfig) {
        teacherConfigDao.update(teacherConfig);
    }

    public static void release() {
        if (instance != null) {
            instance.database = null;
        }
        instance = null;
    }

    /**
     * Returns null both when no row matches and when StringU.isEmpty reports the stored value as
     * empty, so callers cannot tell these two cases apart.
     */
    private String readValue(String type, String key) {
        QueryBuilder<TeacherConfig> queryBuilder = teacherConfigDao.queryBuilder();
        queryBuilder.where(TeacherConfigDao.Properties.type.eq(type), TeacherConfigDao.Properties.key.eq(key));
        TeacherConfig teacherConfig = queryBuilder.unique();
        if (teacherConfig != null && !StringU.isEmpty(teacherConfig.getValue())) {
            return teacherConfig.getValue();
        }
        return null;
    }

    /**
     * Updates the matching row when one exists and otherwise inserts a new row with the type, key
     * and value. String.valueOf turns a null value into the text "null".
     */
    private void writeValue(String type, String key, String value) {
        QueryBuilder<TeacherConfig> queryBuilder = teacherConfigDao.queryBuilder();
        queryBuilder.where(TeacherConfigDao.Properties.type.eq(type), TeacherConfigDao.Properties.key.eq(key));
        TeacherConfig teacherConfig = queryBuilder.unique();
        if (queryBuilder.count() > 0L) {
            teacherConfig.setValue(String.valueOf(value));
            update(teacherConfig);
        } else {
            teacherConfig = new TeacherConfig();
            teacherConfig.setType(type);
            teacherConfig.setKey(key);
            teacherConfig.setValue(String.valueOf(value));
            save(teacherConfig);
        }

    }

    /**
     * 读取当前老师的书籍的目录
     *
     * @param teacherId 老师id
     * @return 目录数据，没有则为null
     */
    public String getBookCatalog(String teacherId) {
        // For example, teacher id "42" reads the key "bookcatalog42".
        return readValue("http", "bookcatalog" + teacherId);
    }


    /**
     * 设置老师对应的目录
     *
     * @param teacherid 老师id
     * @param value 目录数据
     */
    public void setBookCatalog(String teacherid, String value) {
        writeValue("http", "bookcatalog" + teacherid, value);
    }


    public String getUnitList(String teacherid) {
        return readValue("http", "unitlist" + teacherid);
    }


    public void setUnitList(String teacherid, String value) {
        writeValue("http", "unitlist" + teacherid, value);
    }

    /**
     * The long id is appended in decimal, so teacher 42 maps to the key "bookshelf42".
     */
    public String getBookShelf(long teacherId) {
        return readValue("http", "bookshelf" + teacherId);
    }

    public void setBookShelf(long teacherid, String value) {
        writeValue("http", "bookshelf" + teacherid, value);
    }

    /**
     * The key joins both ids with fixed markers; for example, class 7 and course "c1" give
     * "studyachevementsclassid7studyachevementslessonidc1".
     */
    public void setStudyAchievement(long classId, String courseId, String value) {
        writeValue("http", "studyachevementsclassid" + classId + "studyachevementslessonid" + courseId, value);
    }

    public String getStudyAchievement(long classId, String courseId) {
        return readValue("http", "studyachevementsclassid" + classId + "studyachevementslessonid" + courseId);
    }

    public int getRehearsalFlag(long teacherId) {
        // ParseUtil.toInt converts the stored text, which readValue() returns as null when the row
        // is missing or its value is empty.
        return ParseUtil.toInt(readValue("http", "is_rehearsal_tracher" + teacherId));
    }

}
