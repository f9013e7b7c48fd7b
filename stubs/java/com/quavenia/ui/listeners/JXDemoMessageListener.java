// Stand-in for the JX customer-service SDK UI's JXDemoMessageListener: gets the send results JXNotifyManager relays.
package com.quavenia.ui.listeners;

import com.quavenia.im.callback.JXMessageCallback;

public interface JXDemoMessageListener extends JXMessageCallback {
}
