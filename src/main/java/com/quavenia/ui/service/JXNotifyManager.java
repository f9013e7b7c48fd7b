/*
 * A singleton that, once given an application context, registers with the chat SDK for message
 * events, the user's own queue status and send results, and turns them into UI effects. Incoming
 * messages lead to notifications, vibration or unread count changes depending on which page
 * JXUiHelper reports as showing. Push messages raise the inbox unread count and show a push
 * notification. Send results go to every registered JXDemoMessageListener, and removeListener
 * undoes the SDK registration.
 */
package com.quavenia.ui.service;

import android.content.Context;
import android.text.TextUtils;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.callback.JXMessageCallback;
import com.quavenia.im.callback.JXUserSelfQueueListener;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageAttribute;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.util.log.JXLog;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.listeners.JXDemoMessageListener;
import com.quavenia.ui.utils.JXNotificationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JXNotifyManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile JXNotifyManager jxNotifyManager;

    private Context applicationContext;
    /**
     * Keeps setApplicationContext from registering the SDK listeners twice; removeListener resets
     * it.
     */
    private boolean listenerAdded = false;

    private List<JXDemoMessageListener> sendMessageListeners = new ArrayList<>();

    public static JXNotifyManager getInstance() {
        if (jxNotifyManager == null) {
            // The lock is taken on JXUiHelper.class, so any code locking that class object shares
            // this monitor.
            synchronized (JXUiHelper.class) {
                if (jxNotifyManager == null) {
                    jxNotifyManager = new JXNotifyManager();
                }
            }
        }
        return jxNotifyManager;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;

        // Only the first call, or the first after removeListener, registers; later calls just
        // replace the stored context that the handlers pass to notification and vibration helpers.
        if (!listenerAdded)
            addListener();
    }

    private void addListener() {
        JXLog.d("[JXNotifyManager.addListener] add it.");
        JXImManager.Message.getInstance().registerEventListener(messageEventListener);
        JXImManager.McsUser.getInstance().addUserSelfQueueListeners(jxUserSelfQueueListener);
        // The send callback is set rather than added; removeListener clears it by passing null.
        JXImManager.Message.getInstance().setMessageCallback(messageCallback);
        listenerAdded = true;
    }

    public void removeListener() {
        JXImManager.Message.getInstance().removeEventListener(messageEventListener);
        JXImManager.McsUser.getInstance().removeUserSelfQueueListeners(jxUserSelfQueueListener);
        JXImManager.Message.getInstance().setMessageCallback(null);
        listenerAdded = false;
    }

    JXEventListner messageEventListener = new JXEventListner() {
        @Override
        public void onEvent(JXEventNotifier eventNotifier) {
            JXLog.d("[JXNotifyManager.messageEventListener] , eventNotifier:" + eventNotifier.getEvent());
            // The data is cast before the switch, so any event reaching this listener with
            // non-null data that is not a JXMessage throws ClassCastException.
            JXMessage message = (JXMessage) eventNotifier.getData();
            switch (eventNotifier.getEvent()) {
                case MESSAGE_REVOKE:
                case MESSAGE_NEW:
                case MESSAGE_OFFLINE:
                    JXLog.d("[JXNotifyManager.messageEventListener], has new message incoming.");

                    String messageType = (String) message.getAttributes().get(JXMessageAttribute.TYPE.value());

                    // When end-message notifications are off and the type attribute is K, E, ACFA
                    // or ACFV, or the message is an evaluation, no notification is shown. Only an
                    // optional vibration and one unread taken off the conversation follow. An
                    // empty or null type attribute skips this branch even for evaluations, since
                    // the type check is joined with &&.
                    if (!JXUiHelper.getInstance().isNotifyEndMsg() && (!TextUtils.isEmpty(messageType) &&
                            (messageType.equals("K") || messageType.equals("E") || messageType.equals("ACFA") || messageType.equals("ACFV") ||
                                    message.getType() == JXMessage.Type.EVALUATION))) {

                        if (JXUiHelper.getInstance().isChatPage() && eventNotifier.getEvent() != JXEventNotifier.Event.MESSAGE_REVOKE) {
                            JXNotificationUtils.vibrate(getApplicationContext());

                        }

                        JXConversation conversation = JXImManager.Conversation.getInstance().getConversation(message.getSuborgId(), JXMessage.ChatType.CUSTOMER_SERVICE);

                        if (conversation != null) {
                            // Lowers the stored unread count by one, then passes the lowered value
                            // to updateUnreadCount.
                            conversation.setUnreadCount(conversation.getUnreadCount() - 1);
                            conversation.updateUnreadCount(conversation.getUnreadCount());
                        }
                        // Returns instead of breaking, so the notification and vibration steps
                        // below are skipped.
                        return;
                    }

                    // No notification while a chat page is open for the same suborg, or the
                    // message has no suborg, and the conversation page is not showing. Otherwise
                    // one is shown unless the conversation page is showing. Example: chat open for
                    // suborg A, message from B, conversation page hidden gives a notification.
                    if (JXUiHelper.getInstance().isChatPage() && (TextUtils.isEmpty(message.getSuborgId()) || JXUiHelper.getInstance().getSuborgId().equals(message.getSuborgId())) &&
                            !JXUiHelper.getInstance().isConversationPage()) {
                        //当前页面在线聊天页面或第三方入口聊天页面
                    } else if (!JXUiHelper.getInstance().isConversationPage()) {
                        JXNotificationUtils.showIncomingMessageNotify(getApplicationContext(), message);
                    }

                    // Vibrates for anything except a revoke while either the conversation page or
                    // a chat page is showing.
                    if (JXUiHelper.getInstance().isConversationPage() || JXUiHelper.getInstance().isChatPage()) {
                        if (eventNotifier.getEvent() != JXEventNotifier.Event.MESSAGE_REVOKE) {
                            JXNotificationUtils.vibrate(getApplicationContext());
                        }
                    }

                    break;
                case MESSAGE_PUSH:
                    // Push messages skip the page checks: the inbox count goes up by one, for
                    // example 3 becomes 4, and a push notification is always shown.
                    int inboxUnreadCount = JXUiHelper.getInstance().getMessageBoxUnreadCount();
                    inboxUnreadCount += 1;
                    JXUiHelper.getInstance().setMessageBoxUnreadCount(inboxUnreadCount);

                    JXNotificationUtils.showMessagePushNotify(getApplicationContext(), message);

                    break;
            }

        }
    };

    JXUserSelfQueueListener jxUserSelfQueueListener = new JXUserSelfQueueListener() {
        @Override
        public void onUserSelfQueueUpdate(String sessionId, int position) {
            JXUiHelper.getInstance().setCurrentPosition(position);
        }

        @Override
        public void onUserSelfStatus(String sessionId, int statusCode, String info) {
            // Codes 1 and 2 keep the queue position; any other code resets it to -1.
            if (statusCode != 2 && statusCode != 1) {
                //当前用户状态变为非排队状态
                JXUiHelper.getInstance().setCurrentPosition(-1);
            }

            // Code 5 raises a recall notification only when no chat page is showing.
            if (statusCode == 5 && !JXUiHelper.getInstance().isChatPage()) {
                JXNotificationUtils.notifyRecallIncoming(getApplicationContext(), sessionId);

            }
        }

        @Override
        public void onEnded(String sessionId, int statusCode) {
            //通话结束调用
            JXUiHelper.getInstance().setCurrentPosition(-1);
        }
    };

    JXMessageCallback messageCallback = new JXMessageCallback() {
        @Override
        public void onSuccess(JXMessage message) {
            // Each send outcome goes to every listener in registration order; adding or removing
            // listeners from inside a callback makes the ArrayList iterator throw
            // ConcurrentModificationException.
            Iterator<JXDemoMessageListener> it = sendMessageListeners.iterator();
            while (it.hasNext()) {
                JXDemoMessageListener jxDemoMessageListener = it.next();
                jxDemoMessageListener.onSuccess(message);
            }
        }

        @Override
        public void onError(JXMessage message, int code, String reason) {

            Iterator<JXDemoMessageListener> it = sendMessageListeners.iterator();
            while (it.hasNext()) {
                JXDemoMessageListener jxDemoMessageListener = it.next();
                jxDemoMessageListener.onError(message, code, reason);
            }
        }

        @Override
        public void onTransfered(JXMessage message, long transferred, long total) {

            Iterator<JXDemoMessageListener> it = sendMessageListeners.iterator();
            while (it.hasNext()) {
                JXDemoMessageListener jxDemoMessageListener = it.next();
                jxDemoMessageListener.onTransfered(message, transferred, total);
            }
        }

    };

    public void addMessageListener(JXDemoMessageListener jxDemoMessageListener) {
        // Null and duplicates are ignored, so a listener is called at most once per event however
        // often it is added.
        if (jxDemoMessageListener != null && !sendMessageListeners.contains(jxDemoMessageListener)) {
            sendMessageListeners.add(jxDemoMessageListener);
        }
    }

    public void removeMessageListener(JXDemoMessageListener jxDemoMessageListener) {
        // Null is ignored, and removing a listener that was never added changes nothing.
        if (jxDemoMessageListener != null) {
            sendMessageListeners.remove(jxDemoMessageListener);
        }
    }

}
