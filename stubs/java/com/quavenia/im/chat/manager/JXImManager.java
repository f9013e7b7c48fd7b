// Stand-in for the JX customer-service SDK's JXImManager. The JX service side pushes to the registered
// listeners through Message.deliver (messages) and McsUser.deliverQueueUpdate/deliverStatus/deliverEnded (queue).
package com.quavenia.im.chat.manager;

import android.content.Context;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.callback.JXMessageCallback;
import com.quavenia.im.callback.JXUserSelfQueueListener;
import com.quavenia.im.chat.JXApplication;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.network.NetworkService;
import com.quavenia.im.util.log.JXLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JXImManager {
    private static final JXImManager instance = new JXImManager();
    private String appKey;

    public static JXImManager getInstance() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
        JXApplication.getInstance().setContext(context.getApplicationContext());
        NetworkService.getInstance().start(context.getApplicationContext());
    }

    public void setDebugMode(boolean debug) {
        JXLog.setDebug(debug);
    }

    public static class Login {
        private static final Login instance = new Login();
        private boolean autoLogin = true;

        public static Login getInstance() {
            return instance;
        }

        public void setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
        }
    }

    public static class Config {
        private static final Config instance = new Config();
        private boolean messageFromLocalDb = true;

        public static Config getInstance() {
            return instance;
        }

        public void setGetMessageFromLocalDb(boolean fromLocalDb) {
            this.messageFromLocalDb = fromLocalDb;
        }
    }

    public static class Message {
        private static final Message instance = new Message();
        private final List<JXEventListner> listeners = new CopyOnWriteArrayList<>();
        private JXMessageCallback messageCallback;

        public static Message getInstance() {
            return instance;
        }

        public void registerEventListener(JXEventListner listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public void removeEventListener(JXEventListner listener) {
            listeners.remove(listener);
        }

        public void setMessageCallback(JXMessageCallback callback) {
            this.messageCallback = callback;
        }

        // the JX service side delivers an event: a new or offline message counts as unread in its conversation
        public void deliver(JXEventNotifier notifier) {
            if (notifier.getEvent() == JXEventNotifier.Event.MESSAGE_NEW || notifier.getEvent() == JXEventNotifier.Event.MESSAGE_OFFLINE) {
                JXMessage message = (JXMessage) notifier.getData();
                JXConversation conversation = Conversation.getInstance().obtain(message.getSuborgId(), message.getChatType());
                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
            }
            for (JXEventListner listener : listeners) listener.onEvent(notifier);
        }
    }

    public static class McsUser {
        private static final McsUser instance = new McsUser();
        private final List<JXUserSelfQueueListener> listeners = new CopyOnWriteArrayList<>();

        public static McsUser getInstance() {
            return instance;
        }

        public void addUserSelfQueueListeners(JXUserSelfQueueListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public void removeUserSelfQueueListeners(JXUserSelfQueueListener listener) {
            listeners.remove(listener);
        }

        public void deliverQueueUpdate(String sessionId, int position) {
            for (JXUserSelfQueueListener listener : listeners) listener.onUserSelfQueueUpdate(sessionId, position);
        }

        public void deliverStatus(String sessionId, int statusCode, String info) {
            for (JXUserSelfQueueListener listener : listeners) listener.onUserSelfStatus(sessionId, statusCode, info);
        }

        public void deliverEnded(String sessionId, int statusCode) {
            for (JXUserSelfQueueListener listener : listeners) listener.onEnded(sessionId, statusCode);
        }
    }

    public static class Conversation {
        private static final Conversation instance = new Conversation();
        private final Map<String, JXConversation> conversations = new HashMap<>();

        public static Conversation getInstance() {
            return instance;
        }

        public synchronized JXConversation getConversation(String suborgId, JXMessage.ChatType chatType) {
            return conversations.get(chatType + "/" + suborgId);
        }

        synchronized JXConversation obtain(String suborgId, JXMessage.ChatType chatType) {
            JXConversation conversation = getConversation(suborgId, chatType);
            if (conversation == null) {
                conversation = new JXConversation();
                conversations.put(chatType + "/" + suborgId, conversation);
            }
            return conversation;
        }
    }
}
