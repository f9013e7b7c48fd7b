/*
 * Callback that receives the URL of a link the user clicked.
 */
package com.quavenia.ui.listeners;

public interface JXLinkClickListener {
    void onLinkClick(String linkUrl);
}
