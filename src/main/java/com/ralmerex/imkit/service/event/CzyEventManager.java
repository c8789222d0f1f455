package com.ralmerex.imkit.service.event;

import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.SystemNoteInfo;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.service.model.ClientEventType;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.module.SessionType;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CzyEventManager {

    /**
     * 发送会话列表更新通知
     */
    public static void sendConversionListUpEvent(){
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.UP_CONVERSATION_LIST);
        event.setEventNote("会话列表发生了增减变化");
        EventBus.getDefault().post(event);
    }

    public static void sendCreatP2pEvent(DepartUser data){
        ConversationData vdata = ConversationUtils.getInstence().queryByTid(data.getUserCode());
        if(vdata == null){
            ConversationData conversation = new ConversationData();
            conversation.setTargetId(data.getUserCode());
            conversation.setSessionType(SessionType.P2P);
            conversation.setName(data.getUserName());
            ConversationUtils.getInstence().getDao().insertOrReplace(conversation);
            CzyIMEvent p2pevent = new CzyIMEvent(CzyImEventType.P2P_MESSAGE);
            p2pevent.setP2pdata(conversation);
            EventBus.getDefault().post(p2pevent);
        }
    }

    public static void sendCreatGroupEvent(String trgetid){
        ConversationData data = ConversationUtils.getInstence().queryByTid(trgetid);
        if(data == null){
            ConversionManager.creatGroupByTagid(true,trgetid);
        }
    }

    /**
     * 发送清空会话事件
     */
    public static void sendCleanSessionEvent(){
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.CLEAN_SESSION_CONTENT);
        event.setEventNote("聊天记录清空");
        EventBus.getDefault().post(event);
    }

    public static void sendMsgCoutChangeEvent(){
       sendMsgCoutChangeEvent(ConversionManager.queryAllasc(false));
    }

    public static void sendMsgCoutChangeEvent(List<ConversationData> list ){
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.MSG_COUNT_CHANGE);
        long msgcout = 0;
        if(!CommonUtil.isEmpty(list)){
            for (ConversationData data:list) {
                msgcout += SpUtils.getInstance().getCounts(data.getTargetId());
            }
        }
        event.setAllMsgCout(msgcout);
        EventBus.getDefault().post(event);
    }

    public static void SystemNote(SystemNoteInfo noteInfo){
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.SYSTEM_NOTE);
        event.setNoteInfo(noteInfo);
        EventBus.getDefault().post(event);
    }

    public static void serviceInit(String serviceIp){
        CzyIMClient.getInstence().init(serviceIp);
    }

    public static void sendMsg(ISendable sendable){
        CzyIMClient.getInstence().send(sendable);
    }

    public static void putMsgQueue(String msgId){
        CzyIMClient.getInstence().putMsgQueue(msgId);
    }

    /**
     * 发送注销指令，并注销与socket的链接
     */
    public static void disconnet(){
        CzyIMClient.getInstence().send(MessageBuilder.creatLogoutMSG());
        CzyIMClient.getInstence().disconnet();
    }

    public static void MsgNotification(String targetId,String msg,String msgidnotify,long senttamp){
        CzyClientEvent event = new CzyClientEvent(ClientEventType.MSGNOTIFI);
        event.setTargetId(targetId).setMessage(msg).setMsgidnotify(msgidnotify).setSenttamp(senttamp);
        EventBus.getDefault().post(event);
    }
}
