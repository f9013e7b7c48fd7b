// Stand-in for the JX customer-service SDK's JXApplication: keeps the application context given to JXImManager.init.
package com.quavenia.im.chat;

import android.content.Context;

public class JXApplication {
    private static final JXApplication instance = new JXApplication();
    private Context context;

    public static JXApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
