/*
 * Creates the tables of the local database and hands out sessions over it. The constructor
 * registers four DAO classes and stamps the schema version. newSession builds a DaoSession from
 * the registered configs. OpenHelper calls createAllTables when the database file is first
 * created. Upgrades are left to subclasses of OpenHelper.
 */
package com.ch.spim.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the four DAOs of the local database: it creates their tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. A database stored with a lower version triggers
     * onUpgrade when opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The four tables are created independently in the same statement order that the DAOs are
        // registered below.
        ConversationDataDao.createTable(db, ifNotExists);
        DepartMentDao.createTable(db, ifNotExists);
        DepartUserDao.createTable(db, ifNotExists);
        MessageDataDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConversationDataDao.class);
        registerDaoClass(DepartMentDao.class);
        registerDaoClass(DepartUserDao.class);
        registerDaoClass(MessageDataDao.class);
    }

    public DaoSession newSession() {
        // The Session scope keeps one object per key within a session, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is new.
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
            // On a new file no table exists yet, so no IF NOT EXISTS clause is added.
            createAllTables(db, false);
        }
    }
}
