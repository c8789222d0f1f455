/*
 * Queries and updates the local MessageData table through the DaoSession of mManager, inherited
 * from BaseDaoUtils, behind one lazily built shared instance. Most list queries filter by a
 * MessageType id, optionally also by TargetId, and sort by Senttamp; the picture and file queries
 * drop the target filter when the id is empty. upMessageById reads a row by MsgId and writes it
 * back with a new status, and replaceAll swaps the whole table for a given list.
 */
package com.ch.spim.greendao.utils;

import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.dao.MessageDataDao;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.MsgStatus;

import java.util.List;

public class MessageDataUtils extends BaseDaoUtils {
    /**
     * Volatile so the double-checked test in getInstence sees only a fully built instance.
     */
    private static volatile MessageDataUtils instence;

    public static MessageDataUtils getInstence() {
        if (instence == null) {
            synchronized (MessageDataUtils.class) {
                if (instence == null) {
                    instence = new MessageDataUtils();
                }
            }
        }
        return instence;
    }

    public MessageDataDao getDao() {

        return mManager.getDaoSession().getMessageDataDao();
    }




    /**
     * Returns the first row whose MsgId equals mesid, or null when none does.
     */
    public  MessageData queryByMesId(String mesid) {
        List<MessageData> list = mManager.getDaoSession().queryBuilder(MessageData.class)
                .where(MessageDataDao.Properties.MsgId.eq(mesid)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }

    }


    public List<MessageData> queryTextMsg() {

        return mManager.getDaoSession().queryBuilder(MessageData.class)
                .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_TEXT.id))
                .orderAsc(MessageDataDao.Properties.Senttamp).list();
    }


    public List<MessageData> queryPicMsgs(String targetid) {
        // With an empty target id every picture message is returned, across all targets, in
        // descending Senttamp order; otherwise only that target's are returned.
        if(CommonUtil.isEmpty(targetid)) {
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_PIC.id))
                    .orderDesc(MessageDataDao.Properties.Senttamp).list();
        }else{
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_PIC.id))
                    .where(MessageDataDao.Properties.TargetId.eq(targetid))
                    .orderDesc(MessageDataDao.Properties.Senttamp).list();
        }

    }

    /**
     * Same selection as queryPicMsgs but in ascending Senttamp order.
     */
    public List<MessageData> queryPicMsgsorderAsc(String targetid) {
        if(CommonUtil.isEmpty(targetid)) {
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_PIC.id))
                    .orderAsc(MessageDataDao.Properties.Senttamp).list();
        }else{
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_PIC.id))
                    .where(MessageDataDao.Properties.TargetId.eq(targetid))
                    .orderAsc(MessageDataDao.Properties.Senttamp).list();

        }

    }


    public List<MessageData> queryFileMsgs(String targetid) {
        if(CommonUtil.isEmpty(targetid)) {
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_FILE.id))
                    .orderAsc(MessageDataDao.Properties.Senttamp).list();
        }else{
            return mManager.getDaoSession().queryBuilder(MessageData.class)
                    .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_FILE.id))
                    .where(MessageDataDao.Properties.TargetId.eq(targetid))
                    .orderAsc(MessageDataDao.Properties.Senttamp).list();
        }

    }

    public List<MessageData> queryTextMsgOnlyTarget(String targetid) {

        // Unlike the picture and file queries, the TargetId filter is applied even when targetid
        // is empty.
        return mManager.getDaoSession().queryBuilder(MessageData.class)
                .where(MessageDataDao.Properties.Type.eq(MessageType.MESSAGE_TEXT.id))
                .where(MessageDataDao.Properties.TargetId.eq(targetid))
                .orderAsc(MessageDataDao.Properties.Senttamp).list();
    }

    /**
     * Returns false when no message has this id. Otherwise it sets the Sussess flag to true,
     * stores the new status and writes the row back with insertOrReplace; any further rows sharing
     * the MsgId stay untouched.
     */
    public boolean upMessageById(String msgid, MsgStatus status) {
        MessageData message = queryByMesId(msgid);
        if (message != null) {
            message.setSussess(true);
            message.setMsgstatus(status);
            getDao().insertOrReplace(message);
            return true;
        }
        return false;
    }

    public List<MessageData> queryAllByTargetId(String targetid) {
        return getDao().queryBuilder().where(MessageDataDao.Properties.TargetId.eq(targetid))
                .orderAsc(MessageDataDao.Properties.Senttamp).list();
    }


    public List<MessageData> queryAllDm() {
        return mManager.getDaoSession().loadAll(MessageData.class);
    }

    /**
     * Deletes by primary key, which is a String here.
     */
    public void  deleteById(String id)
    {getDao().deleteByKey(id);
    }


    public void  deleteById(MessageData data)
    {getDao().delete(data);
    }

    public void  deletes(List<MessageData> datas)
    {getDao().deleteInTx(datas);
    }


    public void deleteAll() {
        mManager.getDaoSession().deleteAll(MessageData.class);
    }

    /**
     * Clears the table, then stores the list with saveInTx, which greenDAO runs in a single
     * transaction.
     */
    public void replaceAll(List<MessageData> all) {
        deleteAll();
        mManager.getDaoSession().getMessageDataDao().saveInTx(all);

    }
}
