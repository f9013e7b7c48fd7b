/*
 * Keeps the parent's form under a new title and redirects two clicks. The header icon goes back to
 * LoginActivity, and commit posts the phone, the parent's smsId and the typed code. On success,
 * the cache is replaced by the returned user and its lists, the user is registered with RongIM and
 * the main screen opens.
 */
package com.evdalia.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.xutils.http.RequestParams;

/**
 * 短信登录：沿用 ModifyPhoneActivity 的手机号、验证码表单和发送验证码(00001)，提交改为登录(01002)，返回键回到密码登录
 */
public class LoginMsgActivity extends ModifyPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_header_title)).setText("短信登录");
        // Prefills the phone handed over by the caller; a missing extra leaves the box empty.
        etPhoneNumber.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                // Carries the typed phone over to LoginActivity, then finishes so the two screens
                // don't stack.
                startActivity(new Intent(this, LoginActivity.class).putExtra("phone", etPhoneNumber.getText().toString()));
                finish();
                break;
            case R.id.commit:
                login();
                break;
            // Every other click, such as sending the code, keeps the parent's handling.
            default:
                super.onViewClicked(view);
        }
    }

    private void login() {
        RequestParams params = new RequestParams("https://api.shop.example/user/app/first");
        params.addBodyParameter("code", "01002");
        params.addBodyParameter("req_type", "2");
        params.addBodyParameter("user_phone", etPhoneNumber.getText().toString());
        // smsId is a parent field; this screen never sets it.
        params.addBodyParameter("sms_id", smsId);
        params.addBodyParameter("sms_code", etMsgCode.getText().toString());
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String response) {
                ResponseListBaseBean<User> bean = gson.fromJson(response, new TypeToken<ResponseListBaseBean<User>>() {
                }.getType());
                // An empty or missing list shows the server's msg, stores nothing and leaves the
                // screen open.
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    toastUtil.Toast(bean.getMsg(), LoginMsgActivity.this);
                    return;
                }
                User user = bean.getData().get(0);
                // Clearing first drops any previous account's cached data before the new user,
                // inst list and friend list are written.
                MyApplication.preferences.clearCache();
                MyApplication.preferences.setUser(user);
                MyApplication.preferences.setFactoryList(user.getInst_list());
                MyApplication.preferences.setVipList(user.getFriend_list());
                // The chat display name is the user name, or the phone when the name is empty.
                String name = StringUtils.isEmpty(user.getUser_name()) ? user.getUser_phone() : user.getUser_name();
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getAccid(), name, Uri.parse(user.getUser_img_url_small())));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                startActivity(new Intent(LoginMsgActivity.this, MainFragmentActivity.class));
                finish();
            }

            @Override
            public void onHandleFailure(String errorStr) {
                // The failure text is replaced by a fixed network-error toast.
                toastUtil.Toast("网络连接异常", LoginMsgActivity.this);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
