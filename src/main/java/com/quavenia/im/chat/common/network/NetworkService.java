/*
 * Remembers the last known NetworkState and turns each change into a transition event,
 * reconnecting the session when that is needed. start records the initial state and registers
 * NetworkChangeReceiver once. The receiver then sets a pending state and calls handleStateChange,
 * which compares the pending state with the stored one and then replaces it. getInstance and start
 * must both run before the first handleStateChange, which reads the static instance and its
 * currentState directly.
 */
package com.quavenia.im.chat.common.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.quavenia.im.chat.JXApplication;
import com.quavenia.im.chat.common.factory.JXEntityFactory;
import com.quavenia.im.util.log.JXLog;

import java.util.HashMap;

public class NetworkService {
    /**
     * Created lazily by getInstance using double-checked locking.
     */
    private static NetworkService instance = null;
    private final String serviceName = "netservice2";
    /**
     * The last state that was seen; every handleStateChange call replaces it with the pending
     * state.
     */
    private NetworkState currentState;
    private HashMap<Handler, Integer> handlerRefs = new HashMap<>();
    /**
     * Written by the receiver just before it calls handleStateChange.
     */
    private NetworkState pendingState;
    private NetworkChangeReceiver receiver;
    private boolean started = false;

    public static NetworkService getInstance() {
        if (instance == null) {
            synchronized (NetworkService.class) {
                if (instance == null) {
                    instance = new NetworkService();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns true. A null context falls back to the application context. Calling start
     * again refreshes the current state but does not register a second receiver, because the
     * existing receiver is kept.
     */
    public final boolean start(Context context) {
        JXLog.d(JXLog.Module.network, "netservice2", "start", "start network service2");
        if (context == null) {
            context = JXApplication.getInstance().getContext();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            this.currentState = new NetworkState(NetworkState.ConnectionState.DISCONNECTED);
        } else {
            this.currentState = new NetworkState(context, networkInfo);
        }
        if (this.receiver == null) {
            this.receiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (context != null) {
                context.registerReceiver(this.receiver, intentFilter);
            }
        }
        this.started = true;
        return true;
    }

    public final void setPendingState(NetworkState state){
        pendingState = state;
    }

    /**
     * A static method that works on the singleton. Events are classified by old and new state, for
     * example CONNECTED mobile followed by CONNECTED wifi gives MOBILE_TO_WIFI.
     */
    public static void handleStateChange() {
        NetworkService service = instance;
        NetworkState currentState = service.currentState;
        NetworkState pendingState = service.pendingState;
        // The stored state is replaced before any early return, so unchanged and unclassified
        // updates still become the baseline for the next comparison.
        service.currentState = pendingState;

        // isSameAs compares state, type, mobile class and SSID, so any difference in them, such as
        // LTE changing to HSPA, gets past this check.
        if (currentState.isSameAs(pendingState)) {
            JXLog.d(JXLog.Module.network, "netservice2", "changed", "network not changed!");
            return;
        }

        NetworkState.ConnectionState connectState = pendingState.getState();
        int newType = pendingState.getType();
        NetworkState.NetworkChange changeEvent = null;
        if (ConnectivityManager.TYPE_WIFI != newType) {
            JXLog.d(JXLog.Module.network, "netservice2", "changed", "network changed to not wifi");
        }

        // Dispatches on the old state. NetworkState stores 0 for mobile and 1 for wifi, which
        // match ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, so the type cases compare directly.
        switch (currentState.getState()) {
            case DISCONNECTED:
                if (NetworkState.ConnectionState.CONNECTED == connectState) {
                    changeEvent = NetworkState.NetworkChange.DISCONNECTED_TO_CONNECTED;
                    break;
                }
                // A change that stays disconnected produces no event.
                return;
            case CONNECTED:
                if (NetworkState.ConnectionState.DISCONNECTED == connectState) {
                    changeEvent = NetworkState.NetworkChange.CONNECTED_TO_DISCONNECTED;
                    break;
                } else if (NetworkState.ConnectionState.CONNECTED == connectState) {
                    switch (currentState.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            if (ConnectivityManager.TYPE_WIFI == newType) {
                                changeEvent = NetworkState.NetworkChange.MOBILE_TO_WIFI;
                            } else if (newType == ConnectivityManager.TYPE_MOBILE) {
                                // A mobile-to-mobile change, such as a new mobile class, is only
                                // logged and does not cause a reconnect.
                                JXLog.e(JXLog.Module.network, "netservice2", "changed", String.format("network changed MOBILE_TO_MOBILE: \nfrom %s\nto %s", currentState, pendingState));
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            if (ConnectivityManager.TYPE_WIFI == newType) {
                                if (currentState.getSsid().equals(pendingState.getSsid())) {
                                    return;
                                }
                                changeEvent = NetworkState.NetworkChange.WIFI_SSID_CHANGED;
                            } else if (newType == ConnectivityManager.TYPE_MOBILE) {
                                changeEvent = NetworkState.NetworkChange.WIFI_TO_MOBILE;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

        // Every event reconnects the session except CONNECTED_TO_DISCONNECTED, which is only
        // logged.
        if (changeEvent != null) {
            JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "network changed event " + changeEvent.name());

            switch (changeEvent) {
                case DISCONNECTED_TO_CONNECTED:
                    JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "network connectoin connected");
                    JXEntityFactory.getInstance().getSession().reconnect();
                    return;
                case CONNECTED_TO_DISCONNECTED:
                    JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "network connection disconnected");
                    return;
                case MOBILE_TO_WIFI:
                    JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "network from mobile to wifi");
                    JXEntityFactory.getInstance().getSession().reconnect();
                    return;
                case WIFI_TO_MOBILE:
                    JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "network from wifi to mobile");
                    JXEntityFactory.getInstance().getSession().reconnect();
                    return;
                case WIFI_SSID_CHANGED:
                    JXLog.d(JXLog.Module.network, "netservice2", "switchevt", "wifi ssid changed");
                    JXEntityFactory.getInstance().getSession().reconnect();
                    return;
                default:
                    return;
            }
        }
    }
}
