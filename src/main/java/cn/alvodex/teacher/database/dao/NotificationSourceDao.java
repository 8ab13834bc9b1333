/*
 * Maps NotificationSource objects to rows of the NOTIFICATION_SOURCE table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The bindValues overloads copy an
 * entity's fields into a statement by bind index, and readKey and the readEntity overloads copy a
 * cursor row back in the same column order. The key comes from the entity itself and is never
 * generated, so updateKeyAfterInsert only echoes it. getKey and hasKey report that key to
 * AbstractDao for lookups and updates.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.NotificationSource;
import cn.alvodex.teacher.database.UserDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTIFICATION_SOURCE".
 * The key is the source key. The ID column holds the sender's user id and is not the key.
*/
public class NotificationSourceDao extends AbstractDao<NotificationSource, String> {

    /**
     * Kept equal to the quoted table name written out separately in createTable and dropTable, so
     * renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "NOTIFICATION_SOURCE";

    /**
     * Properties of entity NotificationSource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets read
         * below. Bind indexes are the ordinal plus one.
         */
        public final static Property sourceKey = new Property(0, String.class, "sourceKey", true, "SOURCE_KEY");
        /**
         * ID is a plain nullable INTEGER with isPk false and no uniqueness constraint in
         * createTable, so several stored sources may carry the same sender id.
         */
        public final static Property id = new Property(1, Long.class, "id", false, "ID");
        public final static Property username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property realName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property figureUrl = new Property(4, String.class, "figureUrl", false, "FIGURE_URL");
    }


    /**
     * Hands the column metadata in config to AbstractDao; this DAO keeps no state of its own
     * beyond what the superclass holds.
     */
    public NotificationSourceDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "NOTIFICATION_SOURCE"
        // (...), which does nothing when the table already exists; with false, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_SOURCE\" (" + //
                "\"SOURCE_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: sourceKey
                "\"ID\" INTEGER," + // 1: id
                "\"USERNAME\" TEXT," + // 2: username
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"FIGURE_URL\" TEXT);"); // 4: figureUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true that case is
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_SOURCE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationSource entity) {
        // Clearing first stops a value bound for a previous entity from staying on a reused
        // statement; each null field below is then left unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        String sourceKey = entity.getSourceKey();
        if (sourceKey != null) {
            // A null sourceKey stays unbound and the NOT NULL primary key rejects the row, so the
            // key must be set before the entity is inserted.
            stmt.bindString(1, sourceKey);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String figureUrl = entity.getFigureUrl();
        if (figureUrl != null) {
            stmt.bindString(5, figureUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationSource entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must be changed together or the two paths write different columns.
        stmt.clearBindings();
 
        String sourceKey = entity.getSourceKey();
        if (sourceKey != null) {
            stmt.bindString(1, sourceKey);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String figureUrl = entity.getFigureUrl();
        if (figureUrl != null) {
            stmt.bindString(5, figureUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which holds SOURCE_KEY.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotificationSource readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. The offset shifts every index, so with offset 5
        // sourceKey is read from column 5 and figureUrl from column 9. The isNull checks keep
        // absent values as null rather than 0 or an empty string.
        NotificationSource entity = new NotificationSource( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sourceKey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // figureUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationSource entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor path,
        // overwriting every field, with null where the column is NULL.
        entity.setSourceKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFigureUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NotificationSource entity, long rowId) {
        // The key is the sourceKey the entity already holds, so the SQLite row id is not used.
        return entity.getSourceKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NotificationSource entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSourceKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationSource entity) {
        // A null sourceKey means the entity cannot yet be addressed by key.
        return entity.getSourceKey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored rows of this type by their key.
        return true;
    }
    
}
