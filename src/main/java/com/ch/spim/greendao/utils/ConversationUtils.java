/*
 * Groups the conversation-table operations behind one lazily created singleton. It queries by
 * session type, target id and name, and updates flags and group details. upGroupConversion
 * rebuilds the group rows from a list of GroupInfo: stored rows whose target id matches are kept
 * and refreshed, and every group row is then rewritten together with a notice conversation. Each
 * call fetches the DAO again from the DaoManager session.
 */
package com.ch.spim.greendao.utils;

import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.ConversationDataDao;
import com.ch.spim.model.GroupInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.session.module.SessionType;

import java.util.ArrayList;
import java.util.List;

public class ConversationUtils extends BaseDaoUtils {

    /**
     * volatile so that double-checked locking in getInstence publishes a fully built instance to
     * other threads.
     */
    private static volatile ConversationUtils instence;

    /**
     * The lock is taken only while the instance is still null. The second check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static ConversationUtils getInstence() {
        if (instence == null) {
            synchronized (ConversationUtils.class) {
                if (instence == null) {
                    instence = new ConversationUtils();
                }
            }
        }
        return instence;
    }

    public ConversationDataDao getDao(){
        ConversationDataDao conversationDataDao = mManager.getDaoSession().getConversationDataDao();
        return conversationDataDao;
    }

    /**
     * 从旧到新 查询所有
     * @return
     */
    public List<ConversationData> queryAllasc() {
        // Ascending by LastMsgTime, which means oldest first.
        return mManager.getDaoSession().queryBuilder(ConversationData.class)
                .orderAsc(ConversationDataDao.Properties.LastMsgTime).list();
    }

    /**
     * 查询全部
     * @return
     */
    public List<ConversationData> queryAll(){
        return mManager.getDaoSession().loadAll(ConversationData.class);
    }

    /**
     * 从旧到新查询所有群组
     * @return
     */
    public List<ConversationData> queryAllGroup(){
        // Session type is stored as its numeric id, so the filter compares against
        // SessionType.Group.id.
        List<ConversationData> conversationDatas = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.SessionType.eq(SessionType.Group.id))
                .orderAsc(ConversationDataDao.Properties.LastMsgTime).list();
        return conversationDatas;
    }

    /**
     * 查所有私聊
     * @return
     */
    public List<ConversationData> queryAllp2p() {
        List<ConversationData> conversationDatas = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.SessionType.eq(SessionType.P2P.id)).list();
        return conversationDatas;
    }

    /**
     * 根据id查询
     * @param trgetid
     */
    public ConversationData queryByTid(String trgetid){
        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // matches.
        ConversationData data = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.TargetId.eq(trgetid)).unique();
        return data;
    }

    /**
     * 根据姓名查询
     * @param name
     * @return
     */
    public List<ConversationData> queryByName(String name) {
        List<ConversationData> conversationDataList = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.Name.like("%" + name + "%")).list();
        return conversationDataList;
    }


    /**
     * 设置置顶
     * @param data
     */
    public void setTop(ConversationData data,boolean top){
        data.setTop(top);
        // update writes the row by the entity's key, so data must already be stored.
        getDao().update(data);
    }

    /**
     * 设置免打搅
     * @param data
     */
    public void setNoDisturb(ConversationData data,boolean noDisturb){
        data.setNoDisturb(noDisturb);
        getDao().update(data);
    }

    /**
     * 根据id删除
     * @param data
     */
    public void deleteById(ConversationData data){
        getDao().delete(data);
    }

    /**
     * 根据id删除
     * @param targetId
     */
    public void deleteById(String targetId) {
        // targetId is passed straight through as the DAO key.
        getDao().deleteByKey(targetId);
    }

    public void deleteGroup(){
        List<ConversationData> list = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.SessionType.eq(SessionType.Group.id)).list();

        // The delete is skipped when no group rows exist.
        if (!CommonUtil.isEmpty(list)) {
            getDao().deleteInTx(list);
        }
    }

    public void upGroupNameByid(String tid, String name){
        List<ConversationData> list = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.TargetId.eq(tid)).list();

        if (!CommonUtil.isEmpty(list)) {
            for(ConversationData da:list){
                da.setName(CommonUtil.convertEmpty(name));
            }
            getDao().updateInTx(list);
        }
    }

    /**
     * 更新群聊信息
     * @param tid
     * @param info
     */
    public void upGroupInfo(String tid, GroupInfo info){
        List<ConversationData> list = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.TargetId.eq(tid)).list();

        if (!CommonUtil.isEmpty(list)) {
            for(ConversationData da:list){
                da.setGroupinfo(info);
                // Unlike upGroupNameByid, the name is taken from info without convertEmpty, and
                // info must be non-null.
                da.setName(info.getName());
            }
            getDao().updateInTx(list);
        }
    }

    /**
     * 单个更新
     * @param conversation
     */
    public void upConversation(ConversationData conversation){
        getDao().update(conversation);
    }

    /**
     *
     * 不会影响群内未读
     * 增量更新群列表，以接口获取的为准未参加的群退出 新增的群往后加
     *
     */
    public void upGroupConversion(List<GroupInfo> infos){
        // A null or empty list removes every group conversation, and no notice conversation is
        // added on this path.
        if(CommonUtil.isEmpty(infos)){
            deleteGroup();
        }else{
            List<ConversationData> reallist = new ArrayList<>();
            //实际的接口读取的
            for (GroupInfo info:infos){
                ConversationData data = new ConversationData();
                data.setSessionType(SessionType.Group);
                data.setTargetId(CommonUtil.convertEmpty(info.getId()));
                data.setName(CommonUtil.convertEmpty(info.getName()));
                data.setGroupinfo(info);
                reallist.add(data);
            }

            List<ConversationData> oldlist = queryAllGroup();
            // When no group rows are stored, the fresh rows and the notice conversation are
            // inserted directly.
            if(CommonUtil.isEmpty(oldlist)){
                reallist.add(creatNoticeConversation());
                getDao().insertOrReplaceInTx(reallist);
            }else{
                List<ConversationData> newlist = new ArrayList();
                // Merge step. Example: stored groups A and B, incoming B and C. The stored B gets
                // C's neighbour treatment only by id: the stored B is refreshed with the new info
                // and name and keeps its other stored fields, C is added as a fresh row, and A is
                // dropped.
                for(ConversationData realinfo:reallist){
                    boolean exist = false;
                    for(ConversationData oldinfo:oldlist){
                        if(realinfo.getTargetId().equals(oldinfo.getTargetId())){
                            exist = true;
                            oldinfo.setGroupinfo(realinfo.getGroupinfo());
                            oldinfo.setName(realinfo.getName());
                            newlist.add(oldinfo);
                        }
                    }
                    if(!exist){
                        newlist.add(realinfo);
                    }
                }

                // Deletes all group rows first, so any group not in infos disappears. The merged
                // list is then written back with insertOrReplace.
                deleteGroup();
                // The notice conversation has System session type, so deleteGroup does not remove
                // it; insertOrReplace overwrites it if it is already stored.
                newlist.add(creatNoticeConversation());
                getDao().insertOrReplaceInTx(newlist);

            }
        }

    }

    /**
     * Reuses the stored conversation for the configured notice account when one exists, so its
     * stored fields are kept. Otherwise it builds a new System-type entity with a fixed name.
     */
    private ConversationData creatNoticeConversation() {
        String idstr ;
        idstr = CzyimUIKit.getOptions().NOTICE_ACCOUNT;
        ConversationData data = queryByTid(idstr);
        if(data == null){
            //创建通知对话
            data = new ConversationData();
            data.setTargetId(CzyimUIKit.getOptions().NOTICE_ACCOUNT);
            data.setName("消息提醒");
            data.setSessionType(SessionType.System);
        }

        return data;
    }

    /**
     * 非群列表删掉的会话
     * @param targetids
     */
    public void deleteGroupBes(List<String> targetids){
        // Deletes group conversations whose target id is not in targetids; non-group rows are
        // never touched.
        List<ConversationData> list = getDao().queryBuilder()
                .where(ConversationDataDao.Properties.SessionType.eq(SessionType.Group.id),
                        ConversationDataDao.Properties.TargetId.notIn(targetids)).list();

        if (!CommonUtil.isEmpty(list)) {
            getDao().deleteInTx(list);
        }
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        mManager.getDaoSession().deleteAll(ConversationData.class);
    }

    /**
     * 替换表数据
     *
     * @param list
     */
    public void replaceAll(List<ConversationData> list) {
        // The delete and the save run as separate steps, not as one transaction.
        deleteAll();
        getDao().saveInTx(list);
    }

}
