/*
 * Shows the signed-in user's profile. onCreate binds the views, moves the top bar below the status
 * bar and posts a request carrying the stored user's token. The request is asynchronous, so the
 * fields start empty and refreshView runs only from the success callback. That callback fills the
 * name, phone, email, title and a rounded avatar. A non-success code shows the server's message as
 * a toast, transport failures change nothing, and the back button finishes the activity.
 */
package com.evdalia.ui.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.model.user.UserInfo;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class MyDetailActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    RelativeLayout ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;


    /**
     * Set to this activity in onCreate before the request helper, toasts or Glide use it.
     */
    private Context mContext;

    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    /**
     * Read in onCreate, but initUserInfo reads its own copy from preferences rather than this
     * field.
     */
    User user;
    /**
     * Null until a successful response stores the first data element, so refreshView must only run
     * after that.
     */
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail);
        // Must come right after setContentView so topRl and the other bound fields are set before
        // they are read below.
        ButterKnife.bind(this);
        mContext = this;

        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();

        // A top margin equal to the status bar height keeps the top bar from drawing under the
        // status bar; the layout params object is changed in place.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);

        user = MyApplication.preferences.getUser();
        // Runs last because it needs mContext and the bound views to already be set.
        initUserInfo();
    }



    /**
     * Both ids reach this method, but only the back button has a case; a tap on the title falls
     * through and does nothing.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_header_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;

        }
    }

    private void initUserInfo() {
        User user = MyApplication.preferences.getUser();
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams reqParams = new RequestParams("https://api.carshop.example/user/app");
        reqParams.addBodyParameter("code", "01011");
        // Precondition: preferences must hold a stored user, or getToken_app is called on null.
        reqParams.addBodyParameter("token", user.getToken_app());
        myHttpUtils3.sendJava(reqParams, new MyHttpUtils3.HttpJavaCallBack() {
            public void onHandleSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // UserInfo objects in the data list instead of generic maps.
                ResponseListBaseBean<UserInfo> responseBaseBean = new Gson().fromJson(result, new TypeToken<ResponseListBaseBean<UserInfo>>() {
                }.getType());
                // Only the message code "0000" leads to a refresh; any other code shows the
                // server's msg text instead.
                if (responseBaseBean.getMsg_code().equals("0000")) {
                    // Only the first record is used; an empty data list would throw here.
                    userInfo = responseBaseBean.getData().get(0);
                    refreshView();

                } else {
                    toastUtil.Toast(responseBaseBean.getMsg(), mContext);
                }
            }

            public void onFinish() {

            }

            // Neither completion nor failure is acted on, so on a network error the screen keeps
            // its empty fields.
            public void onHandleFailure(String error) {

            }
        });
    }

    private void refreshView() {
        // The phone uses the display form from getUser_phone_show behind a fixed label, and the
        // email goes into the view named address.
        phone.setText("手机号：" + userInfo.getUser_phone_show());
        name.setText(userInfo.getUser_name());
        address.setText("电子邮箱：" + userInfo.getUser_email());
        tvHeaderTitle.setText(userInfo.getUser_name());

        // The 40 dp radius is converted to pixels for this screen, and Glide applies the
        // transforms in order, so the corners round the already cropped image.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 40));
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The load is asynchronous and shows a transparent placeholder first;
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(mContext).load(userInfo.getUser_img_url()).apply(options).into(header);
    }


}
