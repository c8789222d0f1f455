/*
 * Reads and writes the local DepartUser table through DaoManager's DaoSession behind one lazily
 * built shared instance. Lookups filter by department code or user code, and queryAllUserByCode
 * walks department codes recursively through DepartMentDaoUtils. Two searches match a key, one in
 * memory and one in SQL, while replaceAll and deleteAll clear the whole table.
 */
package com.ch.spim.greendao.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.DepartUserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DepartUserUtils {
    private DaoManager mManager;
    /**
     * Volatile so a thread that sees a non-null reference also sees the constructor's assignment
     * of mManager.
     */
    private  static volatile DepartUserUtils instence;
    private   DepartUserUtils()
    {
        mManager=DaoManager.getInstance();
    }

    /**
     * The unlocked null test skips locking once the instance exists; the second test inside the
     * lock stops two racing threads from each building one.
     */
    public static DepartUserUtils  getInstence()
    {   if(instence==null)
    {  synchronized (DepartMentDaoUtils. class){
        if (instence == null) {
            instence = new DepartUserUtils();
        }
    }

    }
        return   instence;
    }

    public DepartUserDao getDao()
    {
        return mManager.getDaoSession().getDepartUserDao();
    }

    public List<DepartUser> queryAll()
    {return mManager.getDaoSession().loadAll(DepartUser.class);

    }

    //根据查询条件查询
    public List<DepartUser> queryByDepCode(String  depcode)
    {
        return mManager.getDaoSession().queryBuilder(DepartUser.class)
                .where(DepartUserDao.Properties.DepartmentCode.eq(depcode)).list();
    }

    /**
     * Returns the first row whose UserCode equals the argument, or null when none matches.
     */
    public DepartUser  queryByUserCode(String  usercode)
    {
        List<DepartUser> retult=   mManager.getDaoSession().queryBuilder(DepartUser.class)
                .where(DepartUserDao.Properties.UserCode.eq(usercode)).list();
        if(retult!=null&&!retult.isEmpty()){
            return retult  .get(0);
        }
        else
        {return  null;}

    }

    //根据一个组织代码去递归查找所有的用户信息
    public List<DepartUser>  queryAllUserByCode(DepartMent info, List<DepartUser> result)
    {
        // Depth-first: this department's users are appended before each department returned for
        // its code is visited with the same list, so result fills in visit order and is also the
        // return value. Nothing checks for duplicates, so a user found under two visited
        // departments is added twice.
        List<DepartUser> users=  getInstence().queryByDepCode(info.getDepCode());
        if(users!=null&& !users.isEmpty())
        {  result.addAll(users);

        }

        List<DepartMent> departMents=   DepartMentDaoUtils.getInstence().queryDepartmentByCode(info.getDepCode());
        if(departMents!=null&&!departMents.isEmpty())
        { for(DepartMent departMent:departMents)
        { queryAllUserByCode(departMent,result);

        }

        }

        return result;



    }

    public void deleteAll()
    {mManager.getDaoSession().deleteAll(DepartUser.class);
    }

    /**
     * Clears the table first, so afterwards it holds exactly the rows in all.
     */
    public void replaceAll(List<DepartUser> all) {
        deleteAll();
        getDao().insertInTx(all);
    }

    public boolean isNoneData()
    {return  dbTableCount()<=0;
    }

    private long dbTableCount() {
        return  mManager.getDaoSession().getDepartUserDao().queryBuilder().count();
    }

    @NonNull
    public List<DepartUser> queryAllUserContainKey(String seqstring,int limitnum )
    { try {  List<DepartUser> departUsers=new ArrayList<>();
        // Loads every row and filters in Java: a match is a non-empty UserName containing
        // seqstring, compared case-sensitively. Matches are kept in load order until limitnum are
        // held, e.g. limitnum 2 returns the first two when the third match is reached, and
        // limitnum 0 or less returns empty. Any exception, such as from a null seqstring, gives an
        // empty list.
        List<DepartUser>  alldepartUsers=  mManager.getDaoSession().getDepartUserDao().queryBuilder().list();
        if(alldepartUsers!=null&&!alldepartUsers.isEmpty())
        {for(DepartUser departUser:alldepartUsers)
        {String  username=departUser.getUserName();
            if(!TextUtils.isEmpty(username))
            {if(username.contains(seqstring))
            {if(departUsers.size()>=limitnum)
            {return  departUsers;
            }
                departUsers.add(departUser);

            }

            }


        }

        }

        return  departUsers;
    }catch (Exception  ce)
    {return Collections.emptyList();

    }
    }

    //查询所有包含key搜索的用户
    @NonNull
    public List<DepartUser> queryAllUserContainKey(String seqstring, int limit, @NonNull List<String> ignores) {
        try {   QueryBuilder<DepartUser> departUserQueryBuilder= mManager.getDaoSession().getDepartUserDao().queryBuilder();
        // Wraps seqstring in % wildcards so e.g. "li" matches any UserName or UserCode containing
        // it; a % or _ inside seqstring also acts as a wildcard.
        departUserQueryBuilder.whereOr(DepartUserDao.Properties.UserName.like("%" + seqstring + "%"),
                DepartUserDao.Properties.UserCode.like("%" + seqstring + "%"));
            if (!ignores.isEmpty()) {
                // Drops rows whose UserName equals any ignored name; skipped when the list is
                // empty.
                departUserQueryBuilder.where(DepartUserDao.Properties.UserName.notIn(ignores));
            }
            // A limit of zero or less returns every match.
            if (limit > 0) {
                departUserQueryBuilder.limit(limit);
            }
        List<DepartUser> results= departUserQueryBuilder.list();
        return  results;
    }catch (Exception ce)
    {

    }
        return Collections.emptyList();
    }


}
