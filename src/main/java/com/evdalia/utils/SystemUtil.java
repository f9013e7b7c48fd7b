/*
 * Returns an identifier for the device.
 */
package com.evdalia.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {

    //设备IMEI，系统不给时用ANDROID_ID
    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException without the phone-state permission; both that and a
        // null result fall back to ANDROID_ID.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei != null) return imei;
        } catch (SecurityException e) {
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
