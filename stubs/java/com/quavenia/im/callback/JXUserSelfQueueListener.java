// Stand-in for the JX customer-service SDK's JXUserSelfQueueListener: the user's place in the service queue.
package com.quavenia.im.callback;

public interface JXUserSelfQueueListener {
    void onUserSelfQueueUpdate(String sessionId, int position);

    void onUserSelfStatus(String sessionId, int statusCode, String info);

    void onEnded(String sessionId, int statusCode);
}
