/*
 * An immutable snapshot of the network: connection state, type (0 mobile, 1 wifi, -1 none), a
 * coarse mobile class and the wifi SSID. It is built from a NetworkInfo plus the telephony
 * service, compared field by field by isSameAs, and printed for logs by toString.
 */
package com.quavenia.im.chat.common.network;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quavenia.im.util.NetworkUtil;

public final class NetworkState {

    public enum NetworkChange {
        DISCONNECTED_TO_CONNECTED,
        CONNECTED_TO_DISCONNECTED,
        MOBILE_TO_WIFI,
        WIFI_TO_MOBILE,
        WIFI_SSID_CHANGED;

        /**
         * Returns a copy of the constants, so callers cannot change the array that values()
         * shares.
         */
        public static NetworkChange[] cloneValues() {
            return values().clone();
        }
    }

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED;

        public static ConnectionState[] cloneValues() {
            return values().clone();
        }
    }

    /**
     * These values match ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, which lets the constructor
     * switch directly on NetworkInfo.getType().
     */
    private static final int NETWORK_TYPE_MOBILE = 0;
    private static final int NETWORK_TYPE_NONE = -1;
    private static final int NETWORK_TYPE_WIFI = 1;
    /**
     * 0 unless the type is mobile; for a mobile network it holds 1, 13 or 6.
     */
    private int mobileType;
    private String ssid;
    private ConnectionState state;
    private int type;

    /**
     * Only the state comes from the argument; type stays -1, mobileType 0 and ssid empty, even
     * when the state passed in is CONNECTED.
     */
    public NetworkState(ConnectionState state) {
        this.state = ConnectionState.DISCONNECTED;
        this.type = NETWORK_TYPE_NONE;
        this.mobileType = 0;
        this.ssid = "";
        this.state = state;
    }

    public NetworkState(Context context, NetworkInfo info) {
        this.state = ConnectionState.DISCONNECTED;
        this.type = NETWORK_TYPE_NONE;
        this.mobileType = 0;
        this.ssid = "";
        // Null info leaves the DISCONNECTED defaults in place.
        if (info != null) {
            switch (info.getType()) {
                case NETWORK_TYPE_MOBILE:
                    this.state = ConnectionState.CONNECTED;
                    this.type = NETWORK_TYPE_MOBILE;
                    // group the telephony network type into GPRS (1), LTE (13) or HSPA (6) for everything else
                    switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            this.mobileType = TelephonyManager.NETWORK_TYPE_GPRS;
                            return;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            this.mobileType = TelephonyManager.NETWORK_TYPE_LTE;
                            return;
                        default:
                            this.mobileType = 6;
                            return;
                    }
                case NETWORK_TYPE_WIFI:
                    this.state = ConnectionState.CONNECTED;
                    this.type = NETWORK_TYPE_WIFI;
                    this.mobileType = 0;
                    this.ssid = NetworkUtil.getWifiSsid(context);
                    return;
                // Any other network type is recorded as disconnected.
                default:
                    this.state = ConnectionState.DISCONNECTED;
                    this.type = NETWORK_TYPE_NONE;
                    this.mobileType = 0;
                    return;
            }
        }
    }

    public final ConnectionState getState() {
        return this.state;
    }

    public final int getType() {
        return this.type;
    }

    public final String getSsid() {
        return this.ssid;
    }

    /**
     * Two wifi snapshots that differ only in SSID are not the same, which is how NetworkService
     * notices an SSID change.
     */
    public final boolean isSameAs(NetworkState otherState) {
        if (this.state != otherState.state) {
            return false;
        }
        if (this.type != otherState.type) {
            return false;
        }
        if (this.mobileType != otherState.mobileType) {
            return false;
        }
        if (!this.ssid.equals(otherState.ssid)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // This placeholder labels an unrecognized type and then also an unrecognized mobile class.
        // For example, a wifi snapshot prints type=Wifi,mobileType=Unknow, because its mobileType
        // of 0 matches no case.
        String name = "Unknow";
        StringBuffer sb = new StringBuffer("Network{state=").append(this.state.name()).append(",type=").append(this.type == NETWORK_TYPE_MOBILE ? "Mobile" : this.type == NETWORK_TYPE_WIFI ? "Wifi" : name).append(",mobileType=");
        switch (this.mobileType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                name = "GPRS";
                break;
            case 6:
                name = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                name = "LTE";
                break;
        }
        sb.append(name).append(",ssid=").append(this.ssid).append("}");
        return sb.toString();
    }
}
