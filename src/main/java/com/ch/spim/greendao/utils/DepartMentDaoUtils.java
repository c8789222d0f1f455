/*
 * Wraps the department table behind a lazily created singleton holding the DaoManager. It supports
 * bulk replace and lookups by code, name, class and parent code, plus a recursive walk that
 * collects every descendant of a department. Most lookups catch any exception and return null,
 * which their @Nullable marks reflect. Callers must therefore handle both null and empty results.
 */
package com.ch.spim.greendao.utils;

import android.support.annotation.Nullable;

import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartMentDao;
import com.ralmerex.imkit.common.CommonUtil;

import java.util.Iterator;
import java.util.List;

public class DepartMentDaoUtils {

    /**
     * volatile so that double-checked locking in getInstence sees a fully constructed instance.
     */
    private static volatile DepartMentDaoUtils instence;

    private DaoManager mManager;

    private DepartMentDaoUtils(){
        mManager = DaoManager.getInstance();
    }

    public static DepartMentDaoUtils getInstence() {
        if (instence == null) {
            synchronized (DepartMentDaoUtils.class) {
                if (instence == null) {
                    instence = new DepartMentDaoUtils();
                }
            }
        }
        return instence;
    }

    public DepartMentDao getDao(){
        DepartMentDao departMentDao = mManager.getDaoSession().getDepartMentDao();
        return departMentDao;
    }

    /**
     * 获取全部部门信息
     */
    public List<DepartMent> queryAllDm() {
        return mManager.getDaoSession().loadAll(DepartMent.class);
    }

    /**
     * 通过部门编码获取部门名称
     *
     * @param departmentCode
     * @return
     */
    public String getDepartNameByCode(String departmentCode) {
        // Returns an empty string when nothing matches. When several rows share the code, the
        // first row's name is used.
        String departName = "";
        List<DepartMent> departMents = mManager.getDaoSession().queryBuilder(DepartMent.class)
                .where(DepartMentDao.Properties.DepCode.eq(departmentCode)).list();
        if (departMents != null && !departMents.isEmpty())
            departName = departMents.get(0).getDepName();
        return departName;
    }

    /**
     * 删除全部数据
     *
     */
    public void deleteAll(){
        mManager.getDaoSession().deleteAll(DepartMent.class);
    }

    /**
     * 替换全部数据
     *
     * @param all
     */
    public void replaceAll(List<DepartMent>all){
        deleteAll();
        // Inserts into the table left empty by deleteAll; the delete and insert are separate
        // steps.
        getDao().insertInTx(all);
    }

    /**
     * 获取最顶级部门信息
     *
     * @return 
     */
    @Nullable
    public List<DepartMent> queryTopDepartment() {
        List<DepartMent> list = null;
        try {
            // Top-level departments are those with DepClass equal to 1. Any exception is
            // swallowed, and the result stays null.
            list = mManager.getDaoSession().getDepartMentDao().queryBuilder()
                    .where(DepartMentDao.Properties.DepClass.eq(1)).list();
        } catch (Exception e) {
        }

        return list;

    }
    @Nullable
    public List<DepartMent> queryTopDepartmentNew() {
        List<DepartMent> list = null;
        try {
            // Here top level means ParentDepCode equal to an empty string; rows whose parent code
            // is SQL NULL do not match an equality test.
            list = mManager.getDaoSession().getDepartMentDao().queryBuilder()
                    .where(DepartMentDao.Properties.ParentDepCode.eq(""))
                    .list();
        } catch (Exception e) {
        }

        return list;

    }

    /**
     * 通过父部门编码获取部门信息
     * @param code
     * @return
     */
    @Nullable
    public List<DepartMent> queryDepartmentByCode(String code) {
        List<DepartMent> list = null;
        try {
            list = mManager.getDaoSession().getDepartMentDao().queryBuilder()
                    .where(DepartMentDao.Properties.ParentDepCode.eq(code)).list();
        } catch (Exception e) {
        }

        return list;

    }


    /**
     *  通过父部门查找子部门以及子部门的子部门、以及子部门的子部门的子部门等等。。。。。。
     * @param departMent
     * @param list
     * @return
     */
    @Nullable
    public List<DepartMent> queryDepartmentByCode(DepartMent departMent, List<DepartMent>list){
        // Depth-first walk that uses list as an accumulator and returns that same list. Example: A
        // has children B and C, and B has child D. Calling this with A adds B and C, then D,
        // giving [B, C, D]; A itself is never added. Parent codes must form a tree, or the
        // recursion would not end.
        List<DepartMent> departMents = queryDepartmentByCode(departMent.getDepCode());
        if (departMents != null && !departMents.isEmpty()){
            list.addAll(departMents);
            for (DepartMent departMent1 : departMents){
                queryDepartmentByCode(departMent1, list);

            }
        }
        return list;
    }


    /**
     * 通过姓名查询
     *
     * @param name
     * @return
     */
    @Nullable
    public DepartMent queryItemByName(String name) {
        DepartMent departMent = null;

        try {
            List<DepartMent> list = mManager.getDaoSession().getDepartMentDao().queryBuilder()
                    .where(DepartMentDao.Properties.DepName.like("%" + name + "%")).list();

            if(!CommonUtil.isEmpty(list)) {
                // A single match is returned as is. With several matches, the first one with an
                // empty parent code is returned; if none has one, the result is null.
                if(list.size() == 1){
                    departMent = list.get(0);
                }else{
                    Iterator<DepartMent> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        DepartMent department = iterator.next();
                        if(CommonUtil.isEmpty(department.getParentDepCode())){
                            departMent = department;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return departMent;

    }

    /**
     * 通过code查询
     *
     * @param code
     */
    @Nullable
    public DepartMent queryItemByCode(String code){
        DepartMent departMent = null;
        try {
            // unique() throws when more than one row has the code; that exception is caught here,
            // so the result is null.
            departMent = (DepartMent) mManager.getDaoSession().getDepartMentDao().queryBuilder()
                    .where(DepartMentDao.Properties.DepCode.eq(code)).unique();
        }catch (Exception e){

        }
        return departMent;
    }



    private long queryCount(){
       return mManager.getDaoSession().getDepartMentDao().queryBuilder().count();
    }

    public boolean isNoneData() {
        // True when the department table has no rows.
        return queryCount() <= 0;
    }
}
