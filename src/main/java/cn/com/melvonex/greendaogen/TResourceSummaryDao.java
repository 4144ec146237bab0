/*
 * Maps TResourceSummary objects to the seven-column TRESOURCE_SUMMARY table for greenDAO's
 * AbstractDao. AbstractDao calls bindValues when writing statements, readKey and readEntity when
 * turning cursor rows into objects, and updateKeyAfterInsert to store the generated id. Properties
 * ordinal n is read at cursor offset+n and bound to parameter n+1. Unlike the text columns,
 * IS_SUBMIT and SUBJECT_TYPE come from int fields, so they are declared NOT NULL, bound on every
 * write and read without a null check.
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
 * DAO for table "TRESOURCE_SUMMARY".
*/
public class TResourceSummaryDao extends AbstractDao<TResourceSummary, Long> {

    public static final String TABLENAME = "TRESOURCE_SUMMARY";

    /**
     * Properties of entity TResourceSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Ques_id = new Property(2, String.class, "ques_id", false, "QUES_ID");
        public final static Property Ques_content = new Property(3, String.class, "ques_content", false, "QUES_CONTENT");
        /**
         * int.class rather than Integer: the property can never be null, matching the NOT NULL
         * column.
         */
        public final static Property IsSubmit = new Property(4, int.class, "isSubmit", false, "IS_SUBMIT");
        public final static Property Subject_type = new Property(5, int.class, "subject_type", false, "SUBJECT_TYPE");
        public final static Property Create_time = new Property(6, String.class, "create_time", false, "CREATE_TIME");
    }


    public TResourceSummaryDao(DaoConfig config) {
        super(config);
    }
    
    public TResourceSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so repeated creation on an existing table is skipped
        // rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a row inserted with no id gets a fresh one that this table has
        // not used before.
        db.execSQL("CREATE TABLE " + constraint + "\"TRESOURCE_SUMMARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"QUES_ID\" TEXT," + // 2: ques_id
                "\"QUES_CONTENT\" TEXT," + // 3: ques_content
                "\"IS_SUBMIT\" INTEGER NOT NULL ," + // 4: isSubmit
                "\"SUBJECT_TYPE\" INTEGER NOT NULL ," + // 5: subject_type
                "\"CREATE_TIME\" TEXT);"); // 6: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRESOURCE_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TResourceSummary entity) {
        // Cleared first because the statement is reused; a null field left unbound then writes
        // NULL, not the last entity's value.
        stmt.clearBindings();
 
        // id is null for an entity not yet inserted, so SQLite supplies it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String ques_id = entity.getQues_id();
        if (ques_id != null) {
            stmt.bindString(3, ques_id);
        }
 
        String ques_content = entity.getQues_content();
        if (ques_content != null) {
            stmt.bindString(4, ques_content);
        }
        // The two int fields are bound unconditionally, widened to long; an entity with isSubmit 1
        // and subject_type 2 binds 1 to parameter 5 and 2 to parameter 6.
        stmt.bindLong(5, entity.getIsSubmit());
        stmt.bindLong(6, entity.getSubject_type());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TResourceSummary entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change
        // must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String ques_id = entity.getQues_id();
        if (ques_id != null) {
            stmt.bindString(3, ques_id);
        }
 
        String ques_content = entity.getQues_content();
        if (ques_content != null) {
            stmt.bindString(4, ques_content);
        }
        stmt.bindLong(5, entity.getIsSubmit());
        stmt.bindLong(6, entity.getSubject_type());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset; a NULL there returns
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TResourceSummary readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Properties order; with offset 0, QUES_CONTENT is column 3
        // and CREATE_TIME column 6.
        TResourceSummary entity = new TResourceSummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ques_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ques_content
            cursor.getInt(offset + 4), // isSubmit
            cursor.getInt(offset + 5), // subject_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // create_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TResourceSummary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQues_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQues_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check for the two int columns, since they are NOT NULL and the setters take
        // primitives.
        entity.setIsSubmit(cursor.getInt(offset + 4));
        entity.setSubject_type(cursor.getInt(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TResourceSummary entity, long rowId) {
        // Stores the row id from the insert on the entity, so its key is set for later updates or
        // deletes, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TResourceSummary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TResourceSummary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True as the entity has setters, letting the key be written back and the object refilled
        // in place.
        return true;
    }
    
}
