// Stand-in for the JX customer-service SDK's JXEventListner: receives the events the JX service pushes.
package com.quavenia.im.callback;

import com.quavenia.im.chat.manager.JXEventNotifier;

public interface JXEventListner {
    void onEvent(JXEventNotifier eventNotifier);
}
