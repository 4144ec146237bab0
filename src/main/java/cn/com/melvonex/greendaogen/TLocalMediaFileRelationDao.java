/*
 * Stores TLocalMediaFileRelation objects as rows of a six-column SQLite table by filling in the
 * hooks that greenDAO's AbstractDao calls. bindValues copies fields into insert and update
 * statements, readKey and readEntity turn cursor rows back into objects, and updateKeyAfterInsert
 * writes the generated row id back onto the object. All of them depend on one column order:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1. Every column except
 * the key is nullable TEXT, and a null field is left unbound so the row stores NULL.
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
 * DAO for table "TLOCAL_MEDIA_FILE_RELATION".
*/
public class TLocalMediaFileRelationDao extends AbstractDao<TLocalMediaFileRelation, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable; change all three
     * together.
     */
    public static final String TABLENAME = "TLOCAL_MEDIA_FILE_RELATION";

    /**
     * Properties of entity TLocalMediaFileRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id is
         * the only key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Test_id = new Property(2, String.class, "test_id", false, "TEST_ID");
        public final static Property Ques_id = new Property(3, String.class, "ques_id", false, "QUES_ID");
        public final static Property File_name = new Property(4, String.class, "file_name", false, "FILE_NAME");
        public final static Property File_local_path = new Property(5, String.class, "file_local_path", false, "FILE_LOCAL_PATH");
    }


    public TLocalMediaFileRelationDao(DaoConfig config) {
        super(config);
    }
    
    public TLocalMediaFileRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a
        // new id from SQLite, larger than any id this table has used before.
        db.execSQL("CREATE TABLE " + constraint + "\"TLOCAL_MEDIA_FILE_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"TEST_ID\" TEXT," + // 2: test_id
                "\"QUES_ID\" TEXT," + // 3: ques_id
                "\"FILE_NAME\" TEXT," + // 4: file_name
                "\"FILE_LOCAL_PATH\" TEXT);"); // 5: file_local_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TLOCAL_MEDIA_FILE_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TLocalMediaFileRelation entity) {
        // The statement is reused for each entity, so old bindings are cleared first; otherwise a
        // null field here would keep the previous entity's value instead of storing NULL.
        stmt.clearBindings();
 
        // A new entity has a null id, so parameter 1 stays NULL and the AUTOINCREMENT key is
        // generated on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            // Parameter index is the Property ordinal plus one: user_id has ordinal 1 and binds to
            // parameter 2.
            stmt.bindString(2, user_id);
        }
 
        String test_id = entity.getTest_id();
        if (test_id != null) {
            stmt.bindString(3, test_id);
        }
 
        String ques_id = entity.getQues_id();
        if (ques_id != null) {
            stmt.bindString(4, ques_id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
 
        String file_local_path = entity.getFile_local_path();
        if (file_local_path != null) {
            stmt.bindString(6, file_local_path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TLocalMediaFileRelation entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String test_id = entity.getTest_id();
        if (test_id != null) {
            stmt.bindString(3, test_id);
        }
 
        String ques_id = entity.getQues_id();
        if (ques_id != null) {
            stmt.bindString(4, ques_id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
 
        String file_local_path = entity.getFile_local_path();
        if (file_local_path != null) {
            stmt.bindString(6, file_local_path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read at
        // offset+0 and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TLocalMediaFileRelation readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order, offset+0 through offset+5, and passed to the
        // constructor in that order; with offset 0, FILE_NAME comes from column 4.
        TLocalMediaFileRelation entity = new TLocalMediaFileRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // test_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ques_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // file_local_path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TLocalMediaFileRelation entity, int offset) {
        // Fills an existing object in place with the same column mapping, instead of building a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTest_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQues_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFile_local_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TLocalMediaFileRelation entity, long rowId) {
        // rowId is the id SQLite gave the new row; setting it on the entity lets later updates and
        // deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TLocalMediaFileRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TLocalMediaFileRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has setters, so AbstractDao may write the key back after insert
        // and refill the object in place.
        return true;
    }
    
}
