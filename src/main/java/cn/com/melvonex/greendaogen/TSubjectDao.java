/*
 * Maps TSubject objects to the three-column TSUBJECT table for greenDAO's AbstractDao. AbstractDao
 * calls bindValues to fill statements, readKey and readEntity to build objects from cursor rows,
 * and updateKeyAfterInsert to record the new id. Properties ordinal n matches cursor column
 * offset+n and statement parameter n+1, and both text columns may be NULL.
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
 * DAO for table "TSUBJECT".
*/
public class TSubjectDao extends AbstractDao<TSubject, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable.
     */
    public static final String TABLENAME = "TSUBJECT";

    /**
     * Properties of entity TSubject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject_type = new Property(1, String.class, "subject_type", false, "SUBJECT_TYPE");
        public final static Property Subject_name = new Property(2, String.class, "subject_name", false, "SUBJECT_NAME");
    }


    public TSubjectDao(DaoConfig config) {
        super(config);
    }
    
    public TSubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true, so a repeat call need not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so a row inserted with a null id gets a fresh value from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TSUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT_TYPE\" TEXT," + // 1: subject_type
                "\"SUBJECT_NAME\" TEXT);"); // 2: subject_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TSUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TSubject entity) {
        // Cleared first since the statement is reused; a null field then writes NULL rather than
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject_type = entity.getSubject_type();
        if (subject_type != null) {
            stmt.bindString(2, subject_type);
        }
 
        String subject_name = entity.getSubject_name();
        if (subject_name != null) {
            // subject_name has ordinal 2, hence parameter 3.
            stmt.bindString(3, subject_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TSubject entity) {
        // Same bindings for Android's SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject_type = entity.getSubject_type();
        if (subject_type != null) {
            stmt.bindString(2, subject_type);
        }
 
        String subject_name = entity.getSubject_name();
        if (subject_name != null) {
            stmt.bindString(3, subject_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TSubject readEntity(Cursor cursor, int offset) {
        // With offset 0, SUBJECT_TYPE comes from column 1 and SUBJECT_NAME from column 2, in
        // constructor order.
        TSubject entity = new TSubject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // subject_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TSubject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TSubject entity, long rowId) {
        // Gives the entity the id SQLite assigned, so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TSubject entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TSubject entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True as the entity has setters, so its key can be set after insert.
        return true;
    }
    
}
