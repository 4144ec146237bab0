/*
 * Persists THistoryLoginIP objects in the THISTORY_LOGIN_IP SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable handle the schema. The base
 * class calls bindValues when writing an entity, readEntity and readKey when reading cursor rows,
 * and updateKeyAfterInsert to hand the new row id to the entity. Unlike the string columns and
 * RECORD_TIME, RECORD_TYPE is a NOT NULL integer backed by a primitive int, so it is bound and
 * read with no null check.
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
 * DAO for table "THISTORY_LOGIN_IP".
*/
public class THistoryLoginIPDao extends AbstractDao<THistoryLoginIP, Long> {

    public static final String TABLENAME = "THISTORY_LOGIN_IP";

    /**
     * Properties of entity THistoryLoginIP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the CREATE column order and the cursor offsets; Record_type uses
         * int.class because the field is primitive.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
        public final static Property Class_name = new Property(2, String.class, "class_name", false, "CLASS_NAME");
        public final static Property Record_time = new Property(3, Long.class, "record_time", false, "RECORD_TIME");
        public final static Property Record_type = new Property(4, int.class, "record_type", false, "RECORD_TYPE");
    }


    public THistoryLoginIPDao(DaoConfig config) {
        super(config);
    }
    
    public THistoryLoginIPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS, so running it on an existing table
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECORD_TIME is a nullable INTEGER holding the Long field; RECORD_TYPE is NOT NULL, which
        // the primitive int always satisfies.
        db.execSQL("CREATE TABLE " + constraint + "\"THISTORY_LOGIN_IP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IP\" TEXT," + // 1: ip
                "\"CLASS_NAME\" TEXT," + // 2: class_name
                "\"RECORD_TIME\" INTEGER," + // 3: record_time
                "\"RECORD_TYPE\" INTEGER NOT NULL);"); // 4: record_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THISTORY_LOGIN_IP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, THistoryLoginIP entity) {
        // Cleared first so a null field skipped below is NULL rather than a value left from the
        // previous entity.
        stmt.clearBindings();
 
        // An unbound id lets AUTOINCREMENT pick _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
 
        String class_name = entity.getClass_name();
        if (class_name != null) {
            stmt.bindString(3, class_name);
        }
 
        // record_time is bound with bindLong only when set; null leaves parameter 4 NULL.
        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(4, record_time);
        }
        // bindLong widens the int without loss; a record_type that was never set is stored as 0.
        stmt.bindLong(5, entity.getRecord_type());
    }

    /**
     * Same binding for Android's SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, THistoryLoginIP entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
 
        String class_name = entity.getClass_name();
        if (class_name != null) {
            stmt.bindString(3, class_name);
        }
 
        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(4, record_time);
        }
        stmt.bindLong(5, entity.getRecord_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public THistoryLoginIP readEntity(Cursor cursor, int offset) {
        // record_type uses getInt with no isNull check since the column is NOT NULL; record_time
        // is read as a Long or null.
        THistoryLoginIP entity = new THistoryLoginIP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ip
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // class_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // record_time
            cursor.getInt(offset + 4) // record_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, THistoryLoginIP entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClass_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecord_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRecord_type(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(THistoryLoginIP entity, long rowId) {
        // Stores the inserted row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(THistoryLoginIP entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(THistoryLoginIP entity) {
        // Expects a non-null entity, while getKey returns null for a null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
