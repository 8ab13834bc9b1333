/*
 * Maps CurrentUser objects to the seven-column TEACHER_INFO table through greenDAO's AbstractDao,
 * keyed by the String userId the entity carries. createTable fixes the column order, and
 * bindValues copies fields to statement indexes 1 to 7 in that order. readKey and the readEntity
 * overloads read cursor offsets 0 to 6 back into a new or existing entity. The key is never
 * generated: updateKeyAfterInsert returns the userId already held, and getKey and hasKey expose it
 * so that lookups and updates address the row by user id.
 */
package cn.alvodex.teacher.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.UserDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_INFO".
 * The key is the user id, so insertOrReplace keeps one row per user.
*/
public class TeacherInfoDao extends AbstractDao<CurrentUser, String> {

    /**
     * Written out again in createTable and dropTable; all three must name the same table.
     */
    public static final String TABLENAME = "TEACHER_INFO";

    /**
     * Properties of entity CurrentUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the cursor offsets read
         * below. Bind indexes are the ordinal plus one.
         */
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        /**
         * The property name keeps the underscore used by the entity's accessors getFigure_url and
         * setFigure_url, while the column is FIGURE_URL.
         */
        public final static Property figure_url = new Property(4, String.class, "figure_url", false, "FIGURE_URL");
        public final static Property qcloud_identifier = new Property(5, String.class, "qcloud_identifier", false, "QCLOUD_IDENTIFIER");
        public final static Property qcloud_sign = new Property(6, String.class, "qcloud_sign", false, "QCLOUD_SIGN");
    }


    /**
     * Hands the column metadata and the session to AbstractDao; the DAO itself holds no extra
     * state.
     */
    public TeacherInfoDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "TEACHER_INFO" (...),
        // so the call can run against a database that already has the table; with false it fails
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USERNAME\" TEXT," + // 1: username
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"FIGURE_URL\" TEXT," + // 4: figure_url
                "\"QCLOUD_IDENTIFIER\" TEXT," + // 5: qcloud_identifier
                "\"QCLOUD_SIGN\" TEXT);"); // 6: qcloud_sign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error; true skips it
        // quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentUser entity) {
        // Clears values bound for any earlier entity on a reused statement, so every null field
        // below ends up NULL rather than carrying an old value.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves index 1 unbound, and the NOT NULL primary key then rejects the
        // insert, so userId must be set before saving.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        // Every other column is nullable text and is bound only when the entity has a value for
        // it.
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String figure_url = entity.getFigure_url();
        if (figure_url != null) {
            stmt.bindString(5, figure_url);
        }
 
        String qcloud_identifier = entity.getQcloud_identifier();
        if (qcloud_identifier != null) {
            stmt.bindString(6, qcloud_identifier);
        }
 
        String qcloud_sign = entity.getQcloud_sign();
        if (qcloud_sign != null) {
            stmt.bindString(7, qcloud_sign);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentUser entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must list the same fields at the same indexes.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String figure_url = entity.getFigure_url();
        if (figure_url != null) {
            stmt.bindString(5, figure_url);
        }
 
        String qcloud_identifier = entity.getQcloud_identifier();
        if (qcloud_identifier != null) {
            stmt.bindString(6, qcloud_identifier);
        }
 
        String qcloud_sign = entity.getQcloud_sign();
        if (qcloud_sign != null) {
            stmt.bindString(7, qcloud_sign);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which holds USER_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CurrentUser readEntity(Cursor cursor, int offset) {
        // Constructs a fresh entity from one row. With offset 0, userId comes from column 0 and
        // qcloud_sign from column 6; with offset 2 they come from columns 2 and 8.
        CurrentUser entity = new CurrentUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // figure_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // qcloud_identifier
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // qcloud_sign
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CurrentUser entity, int offset) {
        // Refreshes an existing instance in place with the same offsets, overwriting all seven
        // fields, with null for NULL columns.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFigure_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQcloud_identifier(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQcloud_sign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CurrentUser entity, long rowId) {
        // The key is the userId the entity already holds, so the SQLite row id is not used.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CurrentUser entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrentUser entity) {
        // True only when a userId is set, which the NOT NULL key needs before any insert.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored rows of this type by key.
        return true;
    }
    
}
