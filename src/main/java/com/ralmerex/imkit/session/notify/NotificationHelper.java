/*
 * Builds and posts this app's status-bar notifications and clears them again.
 * activeCallingNotification is the entry point: it first stores a built Notification in the
 * notification field and then posts it under the caller's id. It also records that id in a static
 * map that every instance shares, which the cancel path reads. Both builders send their text
 * through makeNotification, which on Android O and later also registers the channel the
 * notification is posted to.
 */
package com.ralmerex.imkit.session.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ch.spim.R;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.util.sys.RomUtil;
import com.ralmerex.imkit.session.activity.PushDispatAty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {
    private Notification notification;

    private Context context;
    private NotificationManager notificationManager;

    /**
     * Request code for the PendingIntent of the default PushDispatAty intent. Every default
     * notification shares it, so FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes its
     * extras.
     */
    private final static int NOTIFY_ID = NotificationHelper.class.hashCode();
    /**
     * Static, so ids posted through one instance can be cancelled through another.
     */
    private final static Map<Integer, Integer> notify_ids = new HashMap<>();

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * With active true, a notification is built and then posted under notify_id. With active
     * false, tracked ids are cancelled and the map is cleared. Nothing happens if the system
     * returned no NotificationManager.
     */
    public void activeCallingNotification(boolean active, String tile, String msg, Intent localIntent, int notify_id) {
        if (null == notificationManager) {
            return;
        }

        if (active) {
            if (null != localIntent) {
                buildCallingNotification(tile, msg, localIntent, notify_id);
            } else {
                buildCallingNotification(tile, msg);
            }

            // On MIUI, reflection reaches the notification's extraNotification field and calls
            // setMessageCount with 0. Any reflection failure is ignored and the notification is
            // still posted.
            if (RomUtil.isMiui()) {
                try {
                    Field field = notification.getClass().getDeclaredField("extraNotification");
                    Object extraNotification = field.get(notification);
                    Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                    method.invoke(extraNotification, 0);
                } catch (Exception e) {
                }
            }

            // Posts the Notification that one of the buildCallingNotification overloads just
            // stored in the field. This is why building must come first.
            notificationManager.notify(notify_id, notification);
            try {
                notify_ids.put(notify_id, notify_id);
            } catch (Exception e) {
            }
        } else {
            try {
                // Cancels each recorded id, clears the map, then calls cancelAll, which also
                // removes any other notification this app still shows.
                for (Integer id : notify_ids.keySet()) {
                    notificationManager.cancel(id);
                }
                notify_ids.clear();

                notificationManager.cancelAll();
            } catch (Exception e) {
            }
        }
    }

    private void buildCallingNotification(String tile, String msg) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, PushDispatAty.class);//点击通知时打开PushDispatAty
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


        int icon = R.drawable.push_small;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // An empty title falls back to the app name. The message is used as both the body and the
        // ticker.
        if (CommonUtil.isEmpty(tile)) {
            notification = makeNotification(pendingIntent
                    , context.getString(com.ch.smp.R.string.app_name) // 通知的标题
                    , msg  // 通知的内容
                    , msg // 显示在手机最上边的状态栏
                    , icon, true, true);
        } else {
            notification = makeNotification(pendingIntent
                    , tile
                    , msg
                    , msg // 显示在手机最上边的状态栏
                    , icon, true, true);
        }
    }

    private void buildCallingNotification(String tile, String msg, Intent localIntent, int notify_id) {
        int icon = R.drawable.push_small;
        // Using notify_id as the request code gives each id its own PendingIntent, so
        // notifications with different ids keep separate intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notify_id, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (CommonUtil.isEmpty(tile)) {
            notification = makeNotification(pendingIntent
                    , context.getString(com.ch.smp.R.string.app_name) // 通知的标题
                    , msg  // 通知的内容
                    , msg // 显示在手机最上边的状态栏
                    , icon, true, true);
        } else {
            notification = makeNotification(pendingIntent
                    , tile
                    , msg
                    , msg // 显示在手机最上边的状态栏
                    , icon, true, true);
        }
    }

    /**
     * Builds a notification whose full-screen intent opens localIntent. The title and text are set
     * only from API 21, and visibility is private on the lock screen.
     */
    private android.app.Notification makeFullCation(PendingIntent contentIntent
            , String title
            , String content
            , Intent localIntent
    ) {
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);

        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.push_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));

        builder.setAutoCancel(true);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder
                    .setContentTitle(title)
                    .setContentText(content)
                    .setVisibility(android.app.Notification.VISIBILITY_PRIVATE);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request
        // code 0 for an equal intent.
        PendingIntent fullScreenPi = PendingIntent.getActivity(context, 0, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setFullScreenIntent(fullScreenPi, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel();

            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        // Builder.build exists from API 16; below that, getNotification is used.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    private Notification makeNotification(PendingIntent contentIntent
            , String title
            , String content
            , String tickerText
            , int resId
            , boolean isRing
            , boolean isVib) {
        // The channel id given here is replaced by NOTIFICATION_CHANNEL on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "czyim");

        // 设置PendingIntent
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setTicker(tickerText)
                .setSmallIcon(resId);

        // 设置通知的默认效果：提示音、震动
        int defaults = Notification.DEFAULT_LIGHTS;
        // Both callers pass true for isRing and isVib, so defaults end up as DEFAULT_LIGHTS |
        // DEFAULT_VIBRATE | DEFAULT_SOUND.
        if (isVib) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (isRing) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        builder.setDefaults(defaults);


        // On Android O and later, a notification needs a channel that exists, so the channel is
        // created before it is set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel();

            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        return builder.build();
    }


    private static final String NOTIFICATION_CHANNEL = "me.leolin.shortcutbadger.example";

    @TargetApi(Build.VERSION_CODES.O)
    private void setupNotificationChannel() {
        // The channel is created with default importance each time a notification is built on
        // Android O and later.
        NotificationChannel channel =
                new NotificationChannel(
                        NOTIFICATION_CHANNEL,
                        "ShortcutBadger Sample",
                        NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(channel);
    }
}
