/*
 * Loads and clears a conversation's locally stored messages. The two pull methods run on a newly
 * started thread, mark messages stuck in sending as failed, save those changes, and then call the
 * callback on that worker thread. cleanMessageHistory runs on the caller's thread. It deletes the
 * messages, clears the cached content, and resets the unread count and @ flag through resetMsg,
 * which also posts refresh events.
 */
package com.ralmerex.imkit.service;

import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.MsgStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgHistoryManager {

    /**
     * Returns the whole stored list for targetId, including recall messages, with statuses already
     * corrected on the objects.
     */
    public static void pullMessageHistoryN(final String targetId, final com.ralmerex.imkit.service.callback.RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MessageData> list = MessageDataUtils.getInstence().queryAllByTargetId(targetId);
                if (!CommonUtil.isEmpty(list)) {
                    List<MessageData> fail = new ArrayList<>();
                    for (MessageData data : list) {

                        // Recall messages are never marked as failed.
                        if (data.getType() != MessageType.MSG_RECALL) {
                            // A message counts as failed when it is sending, has no original data,
                            // and was sent more than 15000 ms ago. For example, a message sent 20
                            // s ago gives 20000 > 15000 and becomes fail.
                            if (data.getMsgstatus() == MsgStatus.sending&& data.getOriginalData() == null && (System.currentTimeMillis() - data.getSenttamp() > 15000)) {
                              data.setMsgstatus(MsgStatus.fail);
                               fail.add(data);
                           continue;
                            }else  if (data.getMsgstatus() == MsgStatus.sending && data.getOriginalData() == null && (System.currentTimeMillis() - data.getSenttamp() > 200000)) {
                                    data.setMsgstatus(MsgStatus.fail);
                                    fail.add(data);
                            }
                        }

                    }
                    if (!CommonUtil.isEmpty(fail)) {
                        // Only the rows whose status changed are written, in a single transaction.
                        MessageDataUtils.getInstence().getDao().insertOrReplaceInTx(fail);
                    }
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                } else if (callback != null) {
                    // Also reached when the query returns null, because isEmpty handles that case
                    // too.
                    callback.onFailed("目前没任何消息");
                }
            }
        }).start();
    }
    /**
     * The callback runs before the cached content and counters are cleared. The cleanup and
     * resetMsg run even when there were no messages to delete.
     */
    public static void cleanMessageHistory(final String targetId,final com.ralmerex.imkit.service.callback.RequestCallback callback){
        List<MessageData> list = MessageDataUtils.getInstence().queryAllByTargetId(targetId);
        if (!CommonUtil.isEmpty(list)){
            MessageDataUtils.getInstence().deletes(list);
            if (callback != null) {
                callback.onSuccess(null);
            }
        }else {
            if (callback != null) {
                callback.onFailed("目前没任何消息");
            }
        }
        SpUtils.getInstance().cleanMsgContent(targetId);
        resetMsg(targetId);
    }

    /**
     * 重置消息数量和@标签数量
     *
     * @param targetID
     */
    public static void resetMsg(final String targetID) {
        // The stored count and @ flag are updated before the events are posted, so listeners that
        // react to the events read the cleared values.
        SpUtils.getInstance().putCounts(targetID, 0);
        SpUtils.getInstance().setAtMe(targetID,false);
        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.REF_CONVERSATION_LIST));
        CzyEventManager.sendMsgCoutChangeEvent();
    }

    /**
     * 根据targetId 取历史消息
     *
     * @param targetId
     * @param callback
     */
    @Deprecated
    public static void pullMessageHistory(final String targetId, final com.ralmerex.imkit.service.callback.RequestCallback callback) {
        // Loads every stored message and filters by targetId in memory. Recall messages are
        // excluded, and originalData is not checked, unlike pullMessageHistoryN.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MessageData> list = MessageDataUtils.getInstence().queryAllDm();
                if (list == null || list.isEmpty()) {
                    if (callback != null) {
                        callback.onFailed("目前没任何消息");
                    }
                } else {
                    List<MessageData> sorttarget = new ArrayList<MessageData>();
                    List<MessageData> fail = new ArrayList<>();
                    for (MessageData data : list) {
                        // targetId must not be null, because equals is called on it.
                        if (targetId.equals(data.getTargetId())) {
                            if (data.getType() != MessageType.MSG_RECALL) {
                                if (data.getMsgstatus() == MsgStatus.sending && (System.currentTimeMillis() - data.getSenttamp() > 15000)) {
                                    data.setMsgstatus(MsgStatus.fail);
                                    fail.add(data);
                                }
                                sorttarget.add(data);
                            }
                        }
                    }
                    if (!CommonUtil.isEmpty(fail)) {
                        MessageDataUtils.getInstence().getDao().insertOrReplaceInTx(fail);
                    }
                    if (callback != null) {
                        // The sort runs only when there is a callback to receive the result.
                        // Messages are ordered by send time, oldest first: stamps 300, 100 and 200
                        // end up as 100, 200, 300.
                        Collections.sort(sorttarget, new Comparator<MessageData>() {
                            @Override
                            public int compare(MessageData o1, MessageData o2) {
                                return Long.compare(o1.getSenttamp(), o2.getSenttamp());
                            }
                        });
                        callback.onSuccess(sorttarget);
                    }
                }
            }
        }).start();
    }

}
