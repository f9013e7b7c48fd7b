// Stand-in for the JX customer-service SDK UI's JXUiHelper: the UI state the SDK reads (which page is open,
// the chat's sub-organisation, the queue position, the message box's unread count).
package com.quavenia.ui;

public class JXUiHelper {
    private static final JXUiHelper instance = new JXUiHelper();
    private boolean notifyEndMsg;
    private boolean chatPage;
    private boolean conversationPage;
    private String suborgId = "";
    private int currentPosition = -1;
    private int messageBoxUnreadCount;

    public static JXUiHelper getInstance() {
        return instance;
    }

    public boolean isNotifyEndMsg() {
        return notifyEndMsg;
    }

    public boolean isChatPage() {
        return chatPage;
    }

    public void setChatPage(boolean chatPage, String suborgId) {
        this.chatPage = chatPage;
        this.suborgId = suborgId;
    }

    public boolean isConversationPage() {
        return conversationPage;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getMessageBoxUnreadCount() {
        return messageBoxUnreadCount;
    }

    public void setMessageBoxUnreadCount(int messageBoxUnreadCount) {
        this.messageBoxUnreadCount = messageBoxUnreadCount;
    }
}
