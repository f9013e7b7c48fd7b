/*
 * Runs once per process before any activity: stores the application as a static context, builds
 * the shared preferences holder and initialises the xUtils and JX libraries.
 */
package com.evdalia;

import android.app.Application;
import android.content.Context;

import com.evdalia.tools.AppSharedPreferences;
import com.quavenia.ui.JXManager;
import com.quavenia.ui.service.JXNotifyManager;

import org.xutils.x;

public class MyApplication extends Application {

    public static AppSharedPreferences preferences;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        preferences = new AppSharedPreferences(this);
        x.Ext.init(this);
        JXManager.init(this);
        JXNotifyManager.getInstance().setApplicationContext(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
