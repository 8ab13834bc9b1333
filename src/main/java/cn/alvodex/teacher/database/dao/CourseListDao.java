/*
 * Maps CourseDownloadInfo entities to the COURSE_LIST table. Its key is a text course id that the
 * caller supplies, not one generated by SQLite. The other three fields are primitives, so they are
 * always bound and are read without null checks, matching their NOT NULL columns. bindValues fills
 * statements at ordinal plus one, and readEntity rebuilds entities from a cursor offset. After an
 * insert, the key stays the course id. The DAO is constructed with a CourseDaoSession.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.database.CourseDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_LIST".
 * The key is the course id, so insertOrReplace keeps one row per course.
*/
public class CourseListDao extends AbstractDao<CourseDownloadInfo, String> {

    public static final String TABLENAME = "COURSE_LIST";

    /**
     * Properties of entity CourseDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order in createTable, the cursor offsets in readEntity
         * and the bind indexes, which are the ordinal plus one; courseId is the primary key.
         */
        public final static Property courseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property downloadType = new Property(1, int.class, "downloadType", false, "DOWNLOAD_TYPE");
        public final static Property startTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property courseStatus = new Property(3, int.class, "courseStatus", false, "COURSE_STATUS");
    }


    public CourseListDao(DaoConfig config, CourseDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is NOT NULL, so an insert whose courseId is null fails with a constraint error
        // instead of getting a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_LIST\" (" + //
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"DOWNLOAD_TYPE\" INTEGER NOT NULL ," + // 1: downloadType
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"COURSE_STATUS\" INTEGER NOT NULL );"); // 3: courseStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDownloadInfo entity) {
        // Clears values left from the statement's last use, so a null courseId reaches SQLite as
        // NULL rather than as an earlier course id.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        // bindLong takes a long, so the int getters widen without loss; any int, negative ones
        // included, is stored unchanged.
        stmt.bindLong(2, entity.getDownloadType());
 
        stmt.bindLong(3, entity.getStartTime());
 
        stmt.bindLong(4, entity.getCourseStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDownloadInfo entity) {
        // Same bindings as the DatabaseStatement overload; the two must change together.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        stmt.bindLong(2, entity.getDownloadType());
 
        stmt.bindLong(3, entity.getStartTime());
 
        stmt.bindLong(4, entity.getCourseStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which holds COURSE_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseDownloadInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, the fields come from columns 0 to 3. With offset 4, as when these columns
        // follow four others in a joined row, they come from columns 4 to 7. Only courseId is
        // checked for NULL, since the other columns are NOT NULL.
        CourseDownloadInfo entity = new CourseDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.getInt(offset + 1), // downloadType
            cursor.getLong(offset + 2), // startTime
            cursor.getInt(offset + 3) // courseStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDownloadInfo entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadType(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setCourseStatus(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CourseDownloadInfo entity, long rowId) {
        // The key is the courseId the entity already holds, so the SQLite row id is not used.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CourseDownloadInfo entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseDownloadInfo entity) {
        // A null courseId makes this false, so save tries an insert, and the NOT NULL key column
        // rejects it; the course id must be set before saving.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
