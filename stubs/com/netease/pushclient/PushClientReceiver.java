/*
 * Stand-in for the push SDK's receiver base (the push server is not rebuilt here). It turns the
 * SDK's broadcasts into callbacks: ACTION_NEW_DEVID with the extra "devid" into onGetNewDevId,
 * ACTION_NOTIFY_MESSAGE with the extras "title" and "msg" into onReceiveNotifyMessage, which by
 * default posts the message as a system notification.
 */
package com.netease.pushclient;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.push.utils.NotifyMessage;

public class PushClientReceiver extends BroadcastReceiver {

    public static final String ACTION_NEW_DEVID = "com.netease.pushclient.action.NEW_DEVID";
    public static final String ACTION_NOTIFY_MESSAGE = "com.netease.pushclient.action.NOTIFY_MESSAGE";
    private static final String CHANNEL_ID = "push";
    private static int sNextNotificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NEW_DEVID.equals(intent.getAction())) {
            onGetNewDevId(context, intent.getStringExtra("devid"));
        } else if (ACTION_NOTIFY_MESSAGE.equals(intent.getAction())) {
            onReceiveNotifyMessage(context,
                    new NotifyMessage(intent.getStringExtra("title"), intent.getStringExtra("msg")));
        }
    }

    public void onGetNewDevId(Context context, String devId) {
    }

    @SuppressWarnings("deprecation")
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notifyMessage.getTitle())
                .setContentText(notifyMessage.getMsg())
                .setAutoCancel(true);
        manager.notify(sNextNotificationId++, builder.build());
    }
}
