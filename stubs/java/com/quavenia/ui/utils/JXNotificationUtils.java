// Stand-in for the JX customer-service SDK UI's JXNotificationUtils: posts notifications through
// NotificationManager (on their own channel from API 26) and vibrates through Vibrator.
package com.quavenia.ui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.quavenia.im.chat.common.message.JXMessage;

public class JXNotificationUtils {
    public static final String CHANNEL_ID = "jx_customer_service";
    public static final int ID_INCOMING = 1, ID_PUSH = 2, ID_RECALL = 3;

    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
    }

    public static void showIncomingMessageNotify(Context context, JXMessage message) {
        notify(context, ID_INCOMING, "客服消息", message.getContent());
    }

    public static void showMessagePushNotify(Context context, JXMessage message) {
        notify(context, ID_PUSH, "消息盒子", message.getContent());
    }

    public static void notifyRecallIncoming(Context context, String sessionId) {
        notify(context, ID_RECALL, "客服", "客服邀请您继续会话");
    }

    private static void notify(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(id, builder.setSmallIcon(android.R.drawable.sym_action_chat).setContentTitle(title)
                .setContentText(text).setAutoCancel(true).build());
    }
}
