/*
 * Stores ReviewSummary objects in the REVIEW_SUMMARY SQLite table as a greenDAO AbstractDao keyed
 * by the Long _id column. createTable and dropTable build and remove the table. During an insert
 * or update the base class calls bindValues to copy the entity into a prepared statement. On
 * queries, readEntity and readKey rebuild objects from cursor rows, and after an insert
 * updateKeyAfterInsert puts the new row id on the entity. Properties, the CREATE statement, the
 * bind indexes and the cursor offsets all follow one column order.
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
 * DAO for table "REVIEW_SUMMARY".
*/
public class ReviewSummaryDao extends AbstractDao<ReviewSummary, Long> {

    public static final String TABLENAME = "REVIEW_SUMMARY";

    /**
     * Properties of entity ReviewSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order of the CREATE statement; only Id is flagged as
         * the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ques_id = new Property(1, String.class, "ques_id", false, "QUES_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Ques_name = new Property(3, String.class, "ques_name", false, "QUES_NAME");
        public final static Property Ques_content = new Property(4, String.class, "ques_content", false, "QUES_CONTENT");
    }


    public ReviewSummaryDao(DaoConfig config) {
        super(config);
    }
    
    public ReviewSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists false gives plain CREATE TABLE, which fails if the table already exists;
        // true adds IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserts need non-null ques_id and user_id to satisfy NOT NULL; name and content may be
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW_SUMMARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUES_ID\" TEXT NOT NULL ," + // 1: ques_id
                "\"USER_ID\" TEXT NOT NULL ," + // 2: user_id
                "\"QUES_NAME\" TEXT," + // 3: ques_name
                "\"QUES_CONTENT\" TEXT);"); // 4: ques_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReviewSummary entity) {
        // Statements are reused between entities, so bindings are cleared before any null field is
        // skipped.
        stmt.clearBindings();
 
        // Binding no id leaves _id NULL for SQLite to assign on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is ordinal plus one (user_id, ordinal 2, binds at 3). Both strings are
        // bound unconditionally and must be non-null.
        stmt.bindString(2, entity.getQues_id());
        stmt.bindString(3, entity.getUser_id());
 
        String ques_name = entity.getQues_name();
        if (ques_name != null) {
            stmt.bindString(4, ques_name);
        }
 
        String ques_content = entity.getQues_content();
        if (ques_content != null) {
            stmt.bindString(5, ques_content);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReviewSummary entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getQues_id());
        stmt.bindString(3, entity.getUser_id());
 
        String ques_name = entity.getQues_name();
        if (ques_name != null) {
            stmt.bindString(4, ques_name);
        }
 
        String ques_content = entity.getQues_content();
        if (ques_content != null) {
            stmt.bindString(5, ques_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from this entity's first column, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReviewSummary readEntity(Cursor cursor, int offset) {
        // ques_id and user_id come from NOT NULL columns, so they are read without isNull.
        ReviewSummary entity = new ReviewSummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ques_id
            cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ques_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ques_content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReviewSummary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQues_id(cursor.getString(offset + 1));
        entity.setUser_id(cursor.getString(offset + 2));
        entity.setQues_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQues_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReviewSummary entity, long rowId) {
        // Stores the inserted row id on the entity so hasKey turns true and later updates target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReviewSummary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ReviewSummary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
