/*
 * Maps TSearchSubjectType objects to the five-column TSEARCH_SUBJECT_TYPE table for greenDAO's
 * AbstractDao. bindValues writes fields into statements, readKey and readEntity build objects from
 * cursor rows, and updateKeyAfterInsert records the generated id. Properties ordinal n pairs with
 * cursor column offset+n and statement parameter n+1. Every column other than the key is nullable,
 * including the INTEGER LAST_OPT_TIME, whose Long field is bound only when set and read back as
 * null for a NULL column.
 */
package cn.com.melvonex.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TSEARCH_SUBJECT_TYPE".
*/
public class TSearchSubjectTypeDao extends AbstractDao<TSearchSubjectType, Long> {

    public static final String TABLENAME = "TSEARCH_SUBJECT_TYPE";

    /**
     * Properties of entity TSearchSubjectType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Module_type = new Property(2, String.class, "module_type", false, "MODULE_TYPE");
        public final static Property Subject_type = new Property(3, String.class, "subject_type", false, "SUBJECT_TYPE");
        /**
         * Long.class, not long: the column may be NULL, and the field is a boxed Long.
         */
        public final static Property Last_opt_time = new Property(4, Long.class, "last_opt_time", false, "LAST_OPT_TIME");
    }


    public TSearchSubjectTypeDao(DaoConfig config) {
        super(config);
    }
    
    public TSearchSubjectTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert with no _id gets a new one from SQLite; AUTOINCREMENT stops ids of deleted
        // rows being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TSEARCH_SUBJECT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"MODULE_TYPE\" TEXT," + // 2: module_type
                "\"SUBJECT_TYPE\" TEXT," + // 3: subject_type
                "\"LAST_OPT_TIME\" INTEGER);"); // 4: last_opt_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TSEARCH_SUBJECT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TSearchSubjectType entity) {
        // Bindings are cleared because the statement is reused; each null field below then stays
        // NULL instead of carrying the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String module_type = entity.getModule_type();
        if (module_type != null) {
            stmt.bindString(3, module_type);
        }
 
        String subject_type = entity.getSubject_type();
        if (subject_type != null) {
            stmt.bindString(4, subject_type);
        }
 
        // last_opt_time is ordinal 4, so it goes to parameter 5, as a long when set and NULL
        // otherwise.
        Long last_opt_time = entity.getLast_opt_time();
        if (last_opt_time != null) {
            stmt.bindLong(5, last_opt_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TSearchSubjectType entity) {
        // Same as the DatabaseStatement version for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String module_type = entity.getModule_type();
        if (module_type != null) {
            stmt.bindString(3, module_type);
        }
 
        String subject_type = entity.getSubject_type();
        if (subject_type != null) {
            stmt.bindString(4, subject_type);
        }
 
        Long last_opt_time = entity.getLast_opt_time();
        if (last_opt_time != null) {
            stmt.bindLong(5, last_opt_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TSearchSubjectType readEntity(Cursor cursor, int offset) {
        // Arguments are read in Properties order; with offset 0, MODULE_TYPE is column 2 and
        // LAST_OPT_TIME column 4.
        TSearchSubjectType entity = new TSearchSubjectType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject_type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // last_opt_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TSearchSubjectType entity, int offset) {
        // Refills a given object in place with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_opt_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TSearchSubjectType entity, long rowId) {
        // Puts the id SQLite gave the new row onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TSearchSubjectType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TSearchSubjectType entity) {
        // An entity that was never inserted and has no id set gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True as the entity has setters, so the key can be set after insert and the object
        // refilled.
        return true;
    }
    
}
