/*
 * Maps LoginRecord entities to the LOGIN_RECORD table of the login database, which
 * LoginDatabaseProvider creates through createTable. LoginDaoSession holds one instance of this
 * DAO. The table has only its autoincrement _ID column, so each insert of a record without an id
 * adds one row and gets the next id. bindValues writes the id to parameter 1, readEntity and
 * readKey read it from the cursor offset, and updateKeyAfterInsert copies the new id back into the
 * entity.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.LoginRecord;
import cn.alvodex.teacher.database.LoginDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_RECORD".
*/
public class LoginRecordDao extends AbstractDao<LoginRecord, Long> {

    public static final String TABLENAME = "LOGIN_RECORD";

    /**
     * Properties of entity LoginRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the column order in createTable and the cursor offset read below.
         * Its bind index is 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_ID");
    }


    public LoginRecordDao(DaoConfig config, LoginDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids rising: if rows 1 and 2 are deleted, the next insert gets 3, not
        // 1.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RECORD\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginRecord entity) {
        // The statement may be reused, so clearing matters: without it, a null id would carry over
        // the previous record's id, and the insert would clash with that row's primary key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id goes in as NULL, which SQLite replaces with the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginRecord readEntity(Cursor cursor, int offset) {
        // A NULL _ID becomes a null id rather than the 0 that getLong would return.
        LoginRecord entity = new LoginRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LoginRecord entity, long rowId) {
        // rowId equals _ID because an INTEGER PRIMARY KEY column is the rowid, so the entity now
        // holds its row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoginRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginRecord entity) {
        // save uses this to choose an insert for a null id and an update otherwise.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
