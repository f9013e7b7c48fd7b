// Stand-in for the JX customer-service SDK's JXMessageCallback: the outcome of sending a message.
package com.quavenia.im.callback;

import com.quavenia.im.chat.common.message.JXMessage;

public interface JXMessageCallback {
    void onSuccess(JXMessage message);

    void onError(JXMessage message, int code, String reason);

    void onTransfered(JXMessage message, long transferred, long total);
}
