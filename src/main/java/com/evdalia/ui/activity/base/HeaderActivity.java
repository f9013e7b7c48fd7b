/*
 * Base for screens whose layout includes the shared header bar.
 */
package com.evdalia.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdalia.R;
import com.evdalia.utils.ScreenUtils;

/**
 * 带标题栏(include_header)的页面：状态栏留白、标题、返回
 */
public class HeaderActivity extends BaseActivity {

    /**
     * Use this instead of setContentView(int). The layout must contain the header views, and
     * top_rl must have margin params. It offsets the header by the status bar height, sets the
     * title and makes the left icon finish the activity.
     */
    protected void setContentView(int layoutResID, String title) {
        setContentView(layoutResID);
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.top_rl).getLayoutParams()).setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        findViewById(R.id.iv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
