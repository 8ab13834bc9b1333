/*
 * Maps CacheStatistic entities to rows of the CACHE_STATISTIC table, which MainDatabaseProvider
 * creates and drops in the main database. To write a row, bindValues fills each statement
 * parameter from the entity, at the column ordinal plus one. To read one, readEntity takes the
 * columns from a cursor, starting at a given offset. After an insert, the row id SQLite assigned
 * is copied back into the entity. From then on, hasKey tells the base DAO whether a save updates
 * the row or inserts a new one.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.CacheStatistic;
import cn.alvodex.teacher.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CACHE_STATISTIC".
*/
public class CacheStatisticDao extends AbstractDao<CacheStatistic, Long> {

    public static final String TABLENAME = "CACHE_STATISTIC";

    /**
     * Properties of entity CacheStatistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 1 must match the column order in createTable and the cursor offsets read
         * below. Bind indexes are the ordinal plus one.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_ID");
        public final static Property courseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
    }


    public CacheStatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, the statement does nothing when the table is already there, instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is declared AUTOINCREMENT, so SQLite never reuses the id of a deleted row: with rows
        // 1 to 3 and row 3 deleted, the next insert still gets 4.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_STATISTIC\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" TEXT);"); // 1: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_STATISTIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheStatistic entity) {
        // The statement may be reused across entities, so old values are cleared first; a field
        // left unbound below then goes in as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheStatistic entity) {
        // Binds exactly as the DatabaseStatement overload above does; a column change must be made
        // in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheStatistic readEntity(Cursor cursor, int offset) {
        // With offset 0, the id comes from column 0 and courseId from column 1. The isNull checks
        // turn a NULL into null rather than the 0 that getLong would return.
        CacheStatistic entity = new CacheStatistic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheStatistic entity, int offset) {
        // Overwrites both fields of an existing entity in place, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CacheStatistic entity, long rowId) {
        // rowId is the value SQLite gave _ID, since an INTEGER PRIMARY KEY column is the rowid;
        // storing it lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheStatistic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheStatistic entity) {
        // A null id means the entity has no row yet, so save inserts it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
