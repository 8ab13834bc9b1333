/*
 * Maps TeacherConfig objects to rows of the four-column TEACHER_CONFIG SQLite table for greenDAO:
 * an auto-incremented id key plus key, value and type text. AbstractDao drives it, calling
 * bindValues to fill insert and update statements, readEntity or readKey to rebuild objects from
 * cursor rows at a column offset, and updateKeyAfterInsert to copy the new row id back. The column
 * order in Properties, createTable, the bind indexes and the cursor offsets must stay aligned.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.TeacherConfig;
import cn.alvodex.teacher.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_CONFIG".
*/
public class TeacherConfigDao extends AbstractDao<TeacherConfig, Long> {

    public static final String TABLENAME = "TEACHER_CONFIG";

    /**
     * Properties of entity TeacherConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by the cursor offsets, and the bind index is the
         * ordinal plus one; only id is flagged as primary key.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property key = new Property(1, String.class, "key", false, "KEY");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property type = new Property(3, String.class, "type", false, "TYPE");
    }


    public TeacherConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing schema does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_CONFIG\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"TYPE\" TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_CONFIG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherConfig entity) {
        // clearBindings resets every parameter to NULL, so each null field skipped below is stored
        // as SQL NULL, not as a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // Index 1 is _ID; leaving it NULL on insert lets SQLite assign the next row id.
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherConfig entity) {
        // Same mapping as the DatabaseStatement overload, for the Android SQLiteStatement path;
        // both must change together.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets one reader work when this table's columns start later in the cursor,
        // e.g. offset 4 reads _ID from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeacherConfig readEntity(Cursor cursor, int offset) {
        // The isNull guards keep a NULL _ID from coming back as 0, which getLong would report.
        TeacherConfig entity = new TeacherConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeacherConfig entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TeacherConfig entity, long rowId) {
        // Stores SQLite's new row id on the entity, so later update, delete or hasKey calls treat
        // it as persisted.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeacherConfig entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeacherConfig entity) {
        // An entity counts as stored once its id is non-null, which updateKeyAfterInsert ensures
        // after insert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
