/*
 * A singleton that tells whether external storage is currently mounted.
 */
package com.evdalia.utils;

import android.os.Environment;

public class SdcardUtil {
    private static final SdcardUtil instance = new SdcardUtil();

    public static SdcardUtil getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
