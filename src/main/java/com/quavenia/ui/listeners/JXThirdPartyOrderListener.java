/*
 * Callback through which the host app supplies one page of its order list.
 */
package com.quavenia.ui.listeners;

import com.quavenia.ui.entities.JXOrderInfo;

import java.util.List;

/**
 * 第三方订单列表listener
 */
public interface JXThirdPartyOrderListener {
    List<JXOrderInfo> fetchOrderlist(int page, int pageSize);
}
