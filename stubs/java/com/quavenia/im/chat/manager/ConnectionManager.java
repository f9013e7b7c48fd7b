// Stand-in for the JX customer-service SDK's ConnectionManager: records whether the network is up.
package com.quavenia.im.chat.manager;

import com.quavenia.im.util.log.JXLog;

public class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();
    private boolean networkConnected = true;

    public static ConnectionManager getInstance() {
        return instance;
    }

    public void onNetworkConnected() {
        networkConnected = true;
        JXLog.d("[ConnectionManager] network connected");
    }

    public void onNetworkDisconnected() {
        networkConnected = false;
        JXLog.d("[ConnectionManager] network disconnected");
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }
}
