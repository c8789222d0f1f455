package com.ralmerex.imkit.support.push;

import android.content.Context;
import android.content.Intent;

import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.AppPushData;
import com.ralmerex.imkit.session.activity.PushDispatAty;
import com.ralmerex.imkit.session.notify.NotificationHelper;

/**
 * 接收推送：保存推送 clientid 并绑定到当前账号；透传消息（AppPushData 的 JSON）显示为通知，
 * 点击通知打开 PushDispatAty 分发到对应会话。
 */
public class ImIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (CommonUtil.isEmpty(clientid)) {
            return;
        }
        ChCacheUtil cache = ChCacheUtil.getInstance();
        // A new client id has to be bound again, even if an earlier one was bound already.
        if (!clientid.equals(cache.getAsString("gt_clientid"))) {
            cache.saveAsBoolean("bind_clientid_success", false);
        }
        cache.saveAsString("gt_clientid", clientid);
        HttpTools.bindPushId();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        AppPushData pushData;
        try {
            pushData = JSONS.parseObject(new String(payload, "UTF-8"), AppPushData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (pushData == null) {
            return;
        }
        Intent intent = new Intent(context, PushDispatAty.class);
        intent.putExtra(PushDispatAty.EXTRA_PUSH_DATA, pushData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Same id scheme as the IM service's message notifications: the conversation id (group id
        // for a group push, otherwise the sender) when it is numeric, else 0.
        String tid = CommonUtil.isEmpty(pushData.getToUserId()) ? pushData.getGroupId()
                : pushData.getFromUserId();
        int notifyId = 0;
        try {
            notifyId = Integer.valueOf(tid);
        } catch (Exception e) {
        }
        new NotificationHelper(context).activeCallingNotification(true, pushData.getTitle(),
                pushData.getContent(), intent, notifyId);
    }
}
