// Stand-in for the JX customer-service SDK's JXLog: logs to android.util.Log; debug lines only in debug mode.
package com.quavenia.im.util.log;

import android.util.Log;

public final class JXLog {
    public enum Module { config, network }

    private static final String TAG = "JXSDK";
    private static boolean debug;

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void d(Module module, String tag, String action, String msg) {
        d("[" + module + "." + tag + "." + action + "] " + msg);
    }

    public static void e(Module module, String tag, String action, String msg) {
        e(module, tag, action, msg, null);
    }

    public static void e(Module module, String tag, String action, String msg, Throwable e) {
        Log.e(TAG, "[" + module + "." + tag + "." + action + "] " + msg, e);
    }
}
