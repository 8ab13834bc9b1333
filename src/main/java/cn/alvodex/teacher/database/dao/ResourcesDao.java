/*
 * Maps ResourceEntity objects to the six-column RESOURCES table through greenDAO's AbstractDao,
 * keyed by an auto-incremented long row id. The bindValues overloads copy the entity's fields to
 * statement indexes 1 to 6. readKey and both readEntity overloads read them back at cursor offsets
 * 0 to 5, so all of them follow the column order set in createTable. On insert a null id is left
 * for SQLite to assign. updateKeyAfterInsert writes that id back to the entity, after which getKey
 * and hasKey identify the row.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.ResourceEntity;
import cn.alvodex.teacher.database.CourseDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RESOURCES".
*/
public class ResourcesDao extends AbstractDao<ResourceEntity, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable, which spell it out separately.
     */
    public static final String TABLENAME = "RESOURCES";

    /**
     * Properties of entity ResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor offsets read
         * below. Bind indexes are the ordinal plus one.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_ID");
        /**
         * COURSE_ID carries no uniqueness constraint, so one course id can appear on many resource
         * rows.
         */
        public final static Property courseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property resourceTable = new Property(3, String.class, "resourceTable", false, "RESOURCE_TABLE");
        public final static Property code = new Property(4, String.class, "code", false, "CODE");
        public final static Property status = new Property(5, String.class, "status", false, "STATUS");
    }


    /**
     * Passes config and the session to AbstractDao; no further setup happens here.
     */
    public ResourcesDao(DaoConfig config, CourseDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "RESOURCES" (...), which
        // is harmless on a database that already has the table; false makes that case fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCES\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"TYPE\" TEXT," + // 2: type
                "\"RESOURCE_TABLE\" TEXT," + // 3: resourceTable
                "\"CODE\" TEXT," + // 4: code
                "\"STATUS\" TEXT);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceEntity entity) {
        // Clears bindings left by the previous entity on a reused statement; without it, a null
        // field here would silently keep that entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert lets SQLite assign the next AUTOINCREMENT id;
            // a set id is written as given and collides if a row already has it.
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when present; skipped indexes remain NULL after
        // clearBindings.
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String resourceTable = entity.getResourceTable();
        if (resourceTable != null) {
            stmt.bindString(4, resourceTable);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; a column added to
        // one must be added to the other at the same index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String resourceTable = entity.getResourceTable();
        if (resourceTable != null) {
            stmt.bindString(4, resourceTable);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _ID column at offset; NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ResourceEntity readEntity(Cursor cursor, int offset) {
        // Creates an entity from one row. With offset 0, id comes from column 0 and status from
        // column 5; with offset 3 the same fields come from columns 3 to 8.
        ResourceEntity entity = new ResourceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resourceTable
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResourceEntity entity, int offset) {
        // Refills an existing entity in place from the same offsets, replacing every field, with
        // null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourceTable(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ResourceEntity entity, long rowId) {
        // The new row id is copied into the entity so it can be updated or deleted by key without
        // reloading.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ResourceEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceEntity entity) {
        // True only once an id has been set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update stored rows of this type by key.
        return true;
    }
    
}
