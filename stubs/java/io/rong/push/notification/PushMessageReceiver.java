// Stand-in for RongCloud push's PushMessageReceiver (io.rong.push.notification): the IM service's push
// broadcasts (MESSAGE_ARRIVED / MESSAGE_CLICKED, extras targetId, pushTitle, pushContent) reach
// onNotificationMessageArrived / onNotificationMessageClicked; when they return false the default
// handling runs: an arrived message becomes a notification whose click comes back here, a click opens the chat.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage m = new PushNotificationMessage(intent);
        // Every push is reported as PushType.RONG here, whereas the RongCloud SDK passes the
        // channel the push really came through, such as a phone maker's push service.
        if (ACTION_ARRIVED.equals(intent.getAction()) && !onNotificationMessageArrived(context, PushType.RONG, m)) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel("rong", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            Intent click = new Intent(intent).setAction(ACTION_CLICKED).setClass(context, getClass());
            nm.notify(m.getTargetId().hashCode(), new Notification.Builder(context, "rong")
                    .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(m.getPushTitle()).setContentText(m.getPushContent()).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, m.getTargetId().hashCode(), click, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build());
        } else if (ACTION_CLICKED.equals(intent.getAction()) && !onNotificationMessageClicked(context, PushType.RONG, m)) {
            RongIM.getInstance().startPrivateChat(context, m.getTargetId(), m.getPushTitle());
        }
    }
}
