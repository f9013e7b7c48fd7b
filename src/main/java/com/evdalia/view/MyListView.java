/*
 * ListView that measures itself tall enough to show all its items, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
package com.evdalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 功能介绍：解决ScrollView与ListView的冲突问题，该类无形中加载全部的Item。
 */
public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With the mode in the top two bits of a MeasureSpec, Integer.MAX_VALUE >> 2 is the
        // largest size available, and AT_MOST lets the list grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);//设置ListView自适应高度
    }
}
