// Stand-in for the JX customer-service SDK's JXEntityFactory: holds the session to the JX service, which
// records its reconnects.
package com.quavenia.im.chat.common.factory;

import com.quavenia.im.util.log.JXLog;

public class JXEntityFactory {
    private static final JXEntityFactory instance = new JXEntityFactory();
    private final Session session = new Session();

    public static JXEntityFactory getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public static class Session {
        private int reconnectCount;

        public synchronized void reconnect() {
            reconnectCount++;
            JXLog.d("[Session.reconnect] reconnect " + reconnectCount);
        }

        public synchronized int getReconnectCount() {
            return reconnectCount;
        }
    }
}
