/*
 * Holds a single process-wide database connection: the open helper, the DaoMaster and the
 * DaoSession are static and shared through one instance. initDb picks a file name, closes whatever
 * was open and opens the new file at once. getDaoMaster and getDaoSession open a database lazily
 * only when none is open yet. closeConnection resets all three, so the next access reopens.
 */
package com.ch.spim.greendao.dao;

import android.text.TextUtils;

import com.ch.spim.MyApplication;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.utils.MyOpenHelper;

public class DaoManager {

    public static final String DBFIRST_NAME = "czyim";
    private final String DBLAST_NAME = ".db";

    private final String deFaultName = DBFIRST_NAME + DBLAST_NAME;
    private static volatile DaoManager manager = new DaoManager();
    private static MyOpenHelper mSQLiteOpenHelper;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;

    private String name;

    public DaoManager() {

    }

    /**
     * 单例模式获得操作数据库的对象
     */
    public static DaoManager getInstance() {
        return manager;
    }

    public void initDb(String name) {
        // For example, "user1" becomes "user1.db" and "user1.db" is kept as is. An empty or null
        // name is stored unchanged and then replaced by the default "czyim.db".
        if (!TextUtils.isEmpty(name) && !name.endsWith(DBLAST_NAME)) {
            this.name = name + DBLAST_NAME;
        } else {
            this.name = name;
        }
        // The previous helper and session are closed before they are replaced, so two databases
        // are never held open at once through this class.
        closeConnection();
        mSQLiteOpenHelper = new MyOpenHelper(MyApplication.getInstence(), TextUtils.isEmpty(this.name) ? deFaultName : this.name, null);
        sDaoMaster = new DaoMaster(mSQLiteOpenHelper.getWritableDatabase());
        sDaoSession = sDaoMaster.newSession();
    }

    /**
     * 判断是更新数据库还是创建数据库
     */
    public DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            // With no name set, the file is "czyim" plus the current account plus ".db"; this
            // differs from initDb's fallback, which leaves out the account.
            mSQLiteOpenHelper = new MyOpenHelper(MyApplication.getInstence(), TextUtils.isEmpty(name) ? DBFIRST_NAME
                    + UserHolder.getInstence().getAccount() + DBLAST_NAME : name, null);
            sDaoMaster = new DaoMaster(mSQLiteOpenHelper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    /**
     * 完成对数据库的添加、删除、修改、查询操作，仅仅是一个接口
     */
    public DaoSession getDaoSession() {
        // Built lazily from the current master, so a call before initDb uses the last set name or
        // the signed-in user's file.
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                sDaoMaster = getDaoMaster();
            }
            sDaoSession = sDaoMaster.newSession();

        }
        return sDaoSession;
    }

    /**
     * 关闭所有的操作，数据库开启后，使用完毕要关闭
     */
    public void closeConnection() {
        // Nulls the helper, the session and sDaoMaster, so the next getDaoSession builds
        // a new master and session on a freshly opened database.
        closeHelper();
        closeDaoSession();
        sDaoMaster = null;
    }

    private void closeHelper() {
        if (mSQLiteOpenHelper != null) {
            mSQLiteOpenHelper.close();
            mSQLiteOpenHelper = null;
        }
    }

    private void closeDaoSession() {
        if (sDaoSession != null) {
            // clear() empties the session's cached entities before the reference is dropped.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

}
