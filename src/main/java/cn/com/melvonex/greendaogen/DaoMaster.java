/*
 * Sets up the greenDAO database for ten entity tables at schema version 10. The constructor
 * registers each DAO class, building the config map that newSession passes to DaoSession.
 * OpenHelper creates all tables when the database file is new. DevOpenHelper handles a version
 * upgrade by dropping every table and creating it again, so stored rows are lost. newDevSession
 * chains these steps: open a writable database through DevOpenHelper, wrap it in a DaoMaster and
 * open a session.
 */
package cn.com.melvonex.greendaogen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to AbstractDaoMaster; raising it triggers onUpgrade on devices
     * that hold an older database.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TLocalMediaFileRelationDao.createTable(db, ifNotExists);
        TSubjectDao.createTable(db, ifNotExists);
        LoginUserInfoDao.createTable(db, ifNotExists);
        TSearchSubjectTypeDao.createTable(db, ifNotExists);
        PreviewSummaryDao.createTable(db, ifNotExists);
        THistoryLoginIPDao.createTable(db, ifNotExists);
        ReviewSummaryDao.createTable(db, ifNotExists);
        TResourceSummaryDao.createTable(db, ifNotExists);
        TDownFileDao.createTable(db, ifNotExists);
        HomeworkSummaryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of making the
        // whole drop fail.
        TLocalMediaFileRelationDao.dropTable(db, ifExists);
        TSubjectDao.dropTable(db, ifExists);
        LoginUserInfoDao.dropTable(db, ifExists);
        TSearchSubjectTypeDao.dropTable(db, ifExists);
        PreviewSummaryDao.dropTable(db, ifExists);
        THistoryLoginIPDao.dropTable(db, ifExists);
        ReviewSummaryDao.dropTable(db, ifExists);
        TResourceSummaryDao.dropTable(db, ifExists);
        TDownFileDao.dropTable(db, ifExists);
        HomeworkSummaryDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so any upgrade from an older schema version, such as 9 to 10, erases all
     * stored data before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's Database interface, then runs the same
     * registration as the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registered class gets a DaoConfig in daoConfigMap; DaoSession looks up every DAO
        // class there, so a DAO missing from this list would make its get return null and its
        // clone throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TLocalMediaFileRelationDao.class);
        registerDaoClass(TSubjectDao.class);
        registerDaoClass(LoginUserInfoDao.class);
        registerDaoClass(TSearchSubjectTypeDao.class);
        registerDaoClass(PreviewSummaryDao.class);
        registerDaoClass(THistoryLoginIPDao.class);
        registerDaoClass(ReviewSummaryDao.class);
        registerDaoClass(TResourceSummaryDao.class);
        registerDaoClass(TDownFileDao.class);
        registerDaoClass(HomeworkSummaryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so entities loaded by the same key in one
        // session are cached and shared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database is first created, so plain CREATE TABLE without IF NOT
            // EXISTS is used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table added in the new version but absent from the old
            // file does not stop the upgrade; onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
