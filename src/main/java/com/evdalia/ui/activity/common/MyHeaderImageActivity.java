/*
 * Displays the user's profile image. onCreate binds the views, moves the header below the status
 * bar and reads the stored user. It then has Glide load the image URL from the stored user info
 * into myHeader. The back button finishes the activity.
 */
package com.evdalia.ui.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;

public class MyHeaderImageActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.my_header)
    ImageView myHeader;

    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_header_image);
        ButterKnife.bind(this);

        mContext = MyHeaderImageActivity.this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();

        // The cast assumes topRl's parent gives it MarginLayoutParams; the margin equals the
        // status bar height.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) topRl.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        user = MyApplication.preferences.getUser();
        // The URL comes from getUserInfo(), not from the user field read just above, and that call
        // must return non-null here or this line throws. Because Glide is given this activity as
        // the context, the load follows the activity's lifecycle.
        Glide.with(mContext).load(MyApplication.preferences.getUserInfo().getUser_img_url()).into(myHeader);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Only the back view is routed here; the switch finishes the activity for that id and does
     * nothing for any other.
     */
    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left: {
                MyHeaderImageActivity.this.finish();
                break;
            }
        }
    }
}
