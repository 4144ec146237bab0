/*
 * Persists TDownFile objects in the TDOWN_FILE SQLite table through greenDAO's AbstractDao, using
 * the Long _id column as key. createTable and dropTable handle the schema. The base class calls
 * bindValues to copy an entity into an insert or update statement, readEntity and readKey to
 * rebuild objects from cursor rows, and updateKeyAfterInsert to return the new row id to the
 * entity. Every column but _id is nullable text, so each field is null-checked both when binding
 * and when reading.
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
 * DAO for table "TDOWN_FILE".
*/
public class TDownFileDao extends AbstractDao<TDownFile, Long> {

    public static final String TABLENAME = "TDOWN_FILE";

    /**
     * Properties of entity TDownFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its offset in readEntity; Id
         * alone is marked as primary key, column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host_name = new Property(1, String.class, "host_name", false, "HOST_NAME");
        public final static Property Filename = new Property(2, String.class, "filename", false, "FILENAME");
        public final static Property Lesson_name = new Property(3, String.class, "lesson_name", false, "LESSON_NAME");
        public final static Property File_type = new Property(4, String.class, "file_type", false, "FILE_TYPE");
    }


    public TDownFileDao(DaoConfig config) {
        super(config);
    }
    
    public TDownFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "TDOWN_FILE" (...), which does nothing when the
        // table exists; false makes that case an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has NOT NULL, so an entity with every string null can still be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"TDOWN_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOST_NAME\" TEXT," + // 1: host_name
                "\"FILENAME\" TEXT," + // 2: filename
                "\"LESSON_NAME\" TEXT," + // 3: lesson_name
                "\"FILE_TYPE\" TEXT);"); // 4: file_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "TDOWN_FILE", so a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TDOWN_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TDownFile entity) {
        // Clearing first is what turns each skipped null field into NULL instead of a value bound
        // for a previous entity.
        stmt.clearBindings();
 
        // Leaving id unbound lets SQLite assign _id through AUTOINCREMENT on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Indexes are the Property ordinal plus one, e.g. host_name ordinal 1 binds at 2 and
        // filename at 3.
        String host_name = entity.getHost_name();
        if (host_name != null) {
            stmt.bindString(2, host_name);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(3, filename);
        }
 
        String lesson_name = entity.getLesson_name();
        if (lesson_name != null) {
            stmt.bindString(4, lesson_name);
        }
 
        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(5, file_type);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; keep it matching the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TDownFile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host_name = entity.getHost_name();
        if (host_name != null) {
            stmt.bindString(2, host_name);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(3, filename);
        }
 
        String lesson_name = entity.getLesson_name();
        if (lesson_name != null) {
            stmt.bindString(4, lesson_name);
        }
 
        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(5, file_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first cursor column, which holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TDownFile readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, matching the nullable schema.
        TDownFile entity = new TDownFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lesson_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // file_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TDownFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLesson_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TDownFile entity, long rowId) {
        // Puts the inserted row id on the entity and returns it, so hasKey is true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TDownFile entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TDownFile entity) {
        // Dereferences entity, so it expects a non-null argument, whereas getKey returns null for
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
