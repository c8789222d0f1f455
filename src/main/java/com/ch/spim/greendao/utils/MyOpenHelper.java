package com.ch.spim.greendao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ch.spim.greendao.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens one database file; on a schema upgrade it adds the tables that are missing and keeps the
 * stored rows.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
