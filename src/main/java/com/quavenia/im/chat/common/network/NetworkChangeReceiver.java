/*
 * Reacts to connectivity broadcasts in two steps. First it tells ConnectionManager whether the
 * active network is connected. Then it builds a NetworkState snapshot and passes it on for change
 * classification. On API 26 and above the snapshot goes through the NetworkService singleton, and
 * below that it goes through the network service held by JXCoreService.
 */
package com.quavenia.im.chat.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.quavenia.im.chat.JXCoreService;
import com.quavenia.im.chat.manager.ConnectionManager;

final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network counts as disconnected, just like one that is present but
            // not in the CONNECTED state.
            if (activeNetInfo == null || NetworkInfo.State.CONNECTED != activeNetInfo.getState()) {
                ConnectionManager.getInstance().onNetworkDisconnected();
            } else {
                ConnectionManager.getInstance().onNetworkConnected();
            }

            // With null info the snapshot stays DISCONNECTED with type -1.
            NetworkState netState = new NetworkState(context, activeNetInfo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The pending state has to be stored first, because handleStateChange reads it
                // instead of taking it as an argument.
                NetworkService.getInstance().setPendingState(netState);
                NetworkService.handleStateChange();
            } else {
                JXCoreService.getNetworkService().setNetworkState(netState);
                JXCoreService.getNetworkService().checkNetworkChange();
            }
        }
    }
}
