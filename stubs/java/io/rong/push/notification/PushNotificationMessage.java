// Stand-in for RongCloud push's PushNotificationMessage (io.rong.push.notification): a pushed chat message,
// read from the push broadcast's extras targetId, pushTitle and pushContent.
package io.rong.push.notification;

import android.content.Intent;

/**
 * Holds three fields; RongCloud's has many more.
 */
public class PushNotificationMessage {
    private final String targetId;
    private final String pushTitle;
    private final String pushContent;

    PushNotificationMessage(Intent push) {
        targetId = push.getStringExtra("targetId");
        pushTitle = push.getStringExtra("pushTitle");
        pushContent = push.getStringExtra("pushContent");
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
