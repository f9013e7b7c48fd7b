// Stand-in for the JX customer-service SDK's JXCoreService: before API 26 its network service takes the
// new network state and checks it against the current one.
package com.quavenia.im.chat;

import com.quavenia.im.chat.common.network.NetworkService;
import com.quavenia.im.chat.common.network.NetworkState;

public class JXCoreService {
    private static final JXCoreService networkService = new JXCoreService();

    public static JXCoreService getNetworkService() {
        return networkService;
    }

    public void setNetworkState(NetworkState state) {
        NetworkService.getInstance().setPendingState(state);
    }

    public void checkNetworkChange() {
        NetworkService.handleStateChange();
    }
}
