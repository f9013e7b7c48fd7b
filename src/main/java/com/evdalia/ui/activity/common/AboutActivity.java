/*
 * Shows a mostly static screen whose only action is a back button that finishes the activity.
 * onCreate inflates the layout and binds the views through ButterKnife. It then pushes the header
 * bar below the status bar and reads the stored user from the shared preferences.
 */
package com.evdalia.ui.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;

public class AboutActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.iv_header_left)
    RelativeLayout ivHeaderLeft;

    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    @BindView(R.id.iv_header_right)
    RelativeLayout ivHeaderRight;
    @BindView(R.id.product_share_btn)
    RelativeLayout productShareBtn;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    User user;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, because the lookups search the inflated layout and
        // would find nothing before it exists; topRl is used right after this.
        ButterKnife.bind(this);

        mContext = AboutActivity.this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();

        // The header gets a top margin equal to the status bar height so its content starts below
        // the status bar; the cast only works when topRl's parent gives it MarginLayoutParams.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) topRl.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        // The user is read once at creation, so later changes to the stored user are not seen by
        // this screen.
        user = MyApplication.preferences.getUser();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Only the left header view is routed here, so the switch has a single case and ignores any
     * other id.
     */
    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left: {
                AboutActivity.this.finish();
                break;
            }
        }
    }
}
