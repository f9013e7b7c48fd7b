/*
 * Callback for chat state events, each naming the sender: a text change with its text, recording,
 * and stop.
 */
package com.quavenia.im.callback;

public interface JXChatStateListener {
    void onTextChange(String sender, String text);
    void onRecording(String sender);
    void onStop(String sender);
}
