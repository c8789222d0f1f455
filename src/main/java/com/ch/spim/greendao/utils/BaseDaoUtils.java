/*
 * Base class that gives each subclass the shared DaoManager singleton as mManager.
 */
package com.ch.spim.greendao.utils;

import com.ch.spim.greendao.dao.DaoManager;

/**
 * 基类
 */
public abstract class BaseDaoUtils {

    protected DaoManager mManager;

    protected BaseDaoUtils(){
        mManager = DaoManager.getInstance();
    }
}
