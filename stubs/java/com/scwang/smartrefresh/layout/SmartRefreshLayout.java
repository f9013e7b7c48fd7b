// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): wraps one scrolling child;
// autoRefresh() or a pull down at its top calls the refresh listener, autoLoadmore() or a pull up at its
// end the load-more listener; each runs once until finishRefresh()/finishLoadmore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;
    private float downY = Float.NaN;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    /**
     * Calls the listener at once: there is no header or footer view, while the library first
     * animates its header open.
     */
    public void autoRefresh() {
        if (enableRefresh && !refreshing && !loading) {
            refreshing = true;
            onRefreshListener.onRefresh(this);
        }
    }

    public void autoLoadmore() {
        if (enableLoadmore && !refreshing && !loading) {
            loading = true;
            onLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches always reach the child and count as handled; the library drags its header or
        // footer and fires only on release.
        super.dispatchTouchEvent(event);
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        else if (dy > touchSlop && !getChildAt(0).canScrollVertically(-1)) {
            downY = Float.NaN;
            autoRefresh();
        } else if (dy < -touchSlop && !getChildAt(0).canScrollVertically(1)) {
            downY = Float.NaN;
            autoLoadmore();
        }
        return true;
    }
}
