// Stand-in for the JX customer-service SDK's JXConversation: keeps a conversation's unread count.
package com.quavenia.im.chat.common.message;

public class JXConversation {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void updateUnreadCount(int unreadCount) {
        setUnreadCount(unreadCount);
    }
}
