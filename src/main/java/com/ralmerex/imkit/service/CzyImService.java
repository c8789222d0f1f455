/*
 * Android foreground service that hosts the IM connection. On creation it registers on EventBus,
 * shows a persistent notification and listens for the app returning to the foreground.
 * CzyClientEvent events are handled on the main thread. Most are passed to the CzyIMClient
 * singleton (init, logout-and-disconnect, queue, send); MSGNOTIFI becomes a message notification
 * while the home screen is in the background. startCzyService starts it from any context.
 */
package com.ralmerex.imkit.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ch.spim.R;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.service.event.CzyClientEvent;
import com.ralmerex.imkit.service.model.ClientEventType;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.notify.ImForegroundMonitor;
import com.ralmerex.imkit.session.notify.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CzyImService extends Service {
    private ImForegroundMonitor mImForegroundMonitor;

    /**
     * Created lazily by getHelper, so it stays null until the first message notification; the
     * foreground listener checks for that.
     */
    private NotificationHelper helper;

    public CzyImService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy; without it eventMessage receives no events.
        EventBus.getDefault().register(this);

        Log.e("CzyImService", "CzyImService onCreate");

        beginForeground();

        mImForegroundMonitor = ImForegroundMonitor.getInstance(getApplication());

        mImForegroundMonitor.addListener(new ImForegroundMonitor.Listener() {
            @Override
            public void onBecameForeground() {
                if (helper != null) {
                    // Calls the helper with false and no content, the counterpart of the true
                    // calls made for new messages.
                    helper.activeCallingNotification(false, null, null, null, 0);
                }
            }

            @Override
            public void onBecameBackground() {

            }
        });
    }

    /**
     * Tapping the persistent notification opens LoginActivity.
     */
    private void beginForeground() {
        Notification.Builder builder = new Notification.Builder(
                this.getApplicationContext());
        Intent nfIntent = new Intent(this, LoginActivity.class);

        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.push)) // 设置下拉列表中的图标(大图标)
                .setContentTitle("春秋闪信") // 设置下拉列表里的标题
                .setSmallIcon(R.drawable.push_small) // 设置状态栏内的小图标
                .setContentText("春秋闪信正在为你保驾护航...") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        Notification notification;
        // Notification.Builder.build() exists from API 16; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        notification.defaults = Notification.DEFAULT_SOUND;

        startForeground(-1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("CzyImService", "CzyImService onStartCommand");
        // If the system kills the service, it restarts it and delivers the last intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the persistent notification.
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        Log.e("CzyImService", "CzyImService onDestroy");
    }

    public static void startCzyService(Context context) {
        // The application context is used so the service start does not hold the caller, such as
        // an activity.
        Context applicationContext = context.getApplicationContext();

        Intent intent = new Intent(applicationContext, CzyImService.class);
        // A failed start, for example under Android 8's background start limits, is only logged.
        try {
            applicationContext.startService(intent);
        } catch (Exception e) {
            Log.e("CzyImService", "CzyImService start error" + e.getMessage());
        }
        Log.e("CzyImService", "CzyImService startCzyService");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(CzyClientEvent clientEvent) {
        if (clientEvent.getType() == ClientEventType.INIT) {
            CzyIMClient.getInstence().init(clientEvent.getServiceIp());
        } else if (clientEvent.getType() == ClientEventType.DISCONNET) {
            // The logout message is sent before disconnecting, while the connection is still open.
            // stopSelf then ends this service.
            CzyIMClient.getInstence().send(MessageBuilder.creatLogoutMSG());
            CzyIMClient.getInstence().disconnet();
            stopSelf();
        } else if (clientEvent.getType() == ClientEventType.MSGQUEUE) {
            CzyIMClient.getInstence().putMsgQueue(clientEvent.getMsgid());
        } else if (clientEvent.getType() == ClientEventType.SEND) {
            CzyIMClient.getInstence().send(clientEvent.getSendable());
        } else if (clientEvent.getType() == ClientEventType.MSGNOTIFI) {
            // A notification needs all of these: the home screen in the background,
            // ConversionActivity allowing it for this target, a stored conversation, and a recent
            // send time.
            if (HomeActivity.isBackground()) {
                if (ConversionActivity.needShowNofify(clientEvent.getTargetId())) {
                    ConversationData conversationData = ConversationUtils.getInstence().queryByTid(clientEvent.getTargetId());
                    if (conversationData != null) {

                        if (isShowNotifi(clientEvent.getMsgidnotify(), clientEvent.getSenttamp())) {
                            Intent intent = new Intent(this, ConversionActivity.class);
                            intent.putExtra("conversion_data", conversationData);
                            // CLEAR_TOP closes activities above an existing ConversionActivity
                            // when the notification is opened.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // With 3 stored messages for this target, the text becomes "[3条]"
                            // followed by the message; with 0 or 1 it is the message alone.
                            int nums= SpUtils.getInstance().getCounts(conversationData.getTargetId());
                            int notifiID=0;
                            try{
                                // The notification id is the numeric target id, e.g. "1024" gives
                                // 1024. Any id that does not parse stays 0, so all such
                                // conversations share one notification id.
                                notifiID = Integer.valueOf(conversationData.getTargetId());
                            }catch(Exception e){}

                            if(nums>1)
                            {
                                getHelper().activeCallingNotification(true, conversationData.getName(), "["+nums+"条]"+clientEvent.getMessage(), intent, notifiID);
                            }else
                            {
                                getHelper().activeCallingNotification(true, conversationData.getName(), clientEvent.getMessage(), intent, notifiID);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only messages sent within the last 20,000 ms notify. For example, now 100000 and sent 79000
     * gives 21000, which is more than 20000, so false.
     */
    private boolean isShowNotifi(String msgid, long sendtime) {

        long current = DateUtils.nowPreciseTime();

        if (current - sendtime > 20000) {
            return false;
        } else {
            return true;
        }
    }

    private NotificationHelper getHelper() {
        if (helper == null) {
            helper = new NotificationHelper(this);
        }
        return helper;
    }
}
