/*
 * Sets up the chat SDK at startup with debug mode on, automatic login off and messages read from
 * the server rather than the local database. It also opens the chat entry screen with fixed chat
 * key and title extras plus the given factory detail.
 */
package com.quavenia.ui;

import android.content.Context;
import android.content.Intent;

import com.evdalia.model.factory.FactoryDetail;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.view.JXInitActivity;

public class JXManager {
    public static void init(Context context) {
        //初始化
        JXImManager.getInstance().init(context, "YOUR_APP_KEY");
        //开启测试环境推荐调用
        JXImManager.getInstance().setDebugMode(true);
        //关闭自动登录
        JXImManager.Login.getInstance().setAutoLogin(false);
        // 消息从云端获取
        JXImManager.Config.getInstance().setGetMessageFromLocalDb(false);
    }

    public static void startActivity(Context context, FactoryDetail factoryDetail) {
        Intent intent = new Intent(context, JXInitActivity.class);
        intent.putExtra("EXTRA_CHAT_KEY", "service");
        intent.putExtra("EXTRA_CHAT_TITLE_KEY", "\u5ba2\u670d");
        // putExtra only accepts this object because FactoryDetail is Serializable or Parcelable;
        // the receiving screen reads it back under the same key.
        intent.putExtra("FACTORY_DETAIL", factoryDetail);
        context.startActivity(intent);
    }
}
