/*
 * Signs a user in with phone number and password, or hands over to SMS login. onCreate fills the
 * phone field from the Intent extra and masks the password field. Tapping commit checks the
 * lengths of both fields and then posts the credentials. A non-empty data list counts as success:
 * the first User replaces the cached user, store list and friend list, RongIM gets the current
 * user info, and MainFragmentActivity opens. Tapping to_sms_login shows an action sheet whose only
 * item opens LoginMsgActivity with the typed phone.
 */
package com.evdalia.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.xutils.http.RequestParams;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    private Context mContext;
    ToastUtil toastUtil;
    MyHttpUtils3 myHttpUtils3;
    Gson gson;
    @BindView(R.id.commit)
    RelativeLayout commit;
    private FragmentManager fragmentManager;
    private List<Fragment> mFragmentList;
    private Fragment mLoginPasswordFragment;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        gson = new Gson();
        // When the "phone" extra is missing, the field is left empty.
        phone.setText(getIntent().getStringExtra("phone"));
        // TYPE_CLASS_TEXT has to be combined with the password variation for the characters to be
        // masked.
        password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each id is bound through LoginActivity_ViewBinding's debouncing listeners.
     */
    @OnClick({R.id.commit, R.id.to_sms_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                int phoneLength = phone.getText().toString().length();
                int passwordLength = password.getText().toString().length();
                // The phone must have at least 11 characters: 10 is refused, 11 is accepted. Only
                // the length is checked, not the content.
                if (phoneLength <= 10) {
                    toastUtil.Toast("请填入正确的手机号码", mContext);
                    return;
                }
                // The password must have at least 6 characters, so 5 is refused.
                if (passwordLength <= 5) {
                    toastUtil.Toast("请填入正确密码", mContext);
                    return;
                }
                commit();
                break;
            case R.id.to_sms_login:
                // The sheet has one item, so position 0 is the only choice the listener can get.
                String[] mStringItems = {"短信登陆"};

                final ActionSheetDialog asDialog = new ActionSheetDialog(mContext, mStringItems, null);
                asDialog.titleTextColor(Color.parseColor("#000000")).itemTextColor(Color.parseColor("#0076ff"))
                        .cornerRadius(5).show();
                asDialog.title("登陆方式");
                asDialog.titleTextSize_SP(14f);
                asDialog.titleTextColor(Color.parseColor("#8190a7"));
                //其他操作item的监听回调

                asDialog.setCanceledOnTouchOutside(true);
                asDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Opens SMS login with the phone typed so far and closes this screen; the
                        // dialog is dismissed in every case.
                        if (position == 0) {
                            startActivity(new Intent(LoginActivity.this, LoginMsgActivity.class).putExtra("phone", phone.getText().toString()));
                            finish();
                        }
                        asDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void commit() {
        // Editable + "" turns each field into a String for the body parameters.
        RequestParams params = new RequestParams("https://api.shop.example/user/app/first");
        params.addBodyParameter("code", "01002");
        params.addBodyParameter("user_phone", phone.getText() + "");
        params.addBodyParameter("user_pwd", password.getText() + "");
        params.addBodyParameter("req_type", "1");
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String response) {
                ResponseListBaseBean<User> baseBean = gson.fromJson(response, new TypeToken<ResponseListBaseBean<User>>() {
                }.getType());
                List<User> list = baseBean.getData();
                // Success is judged by a non-empty data list, not by a message code. A null or
                // empty list shows the server's message.
                if (list != null && list.size() > 0) {
                    User user = list.get(0);
                    // The cache is cleared first so the new user, store list and friend list
                    // replace whatever was stored before.
                    MyApplication.preferences.clearCache();
                    MyApplication.preferences.setUser(user);
                    MyApplication.preferences.setFactoryList(user.getInst_list());//关联门店
                    MyApplication.preferences.setVipList(user.getFriend_list());
                    // The display name falls back to the phone number when user_name is empty, so
                    // the chat profile always has a name.
                    if (!StringUtils.isEmpty(user.getUser_name())) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getAccid(), user.getUser_name(), Uri.parse(user.getUser_img_url_small())));

                    } else {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getAccid(), user.getUser_phone(), Uri.parse(user.getUser_img_url_small())));

                    }
                    // Makes the SDK attach this user info to outgoing messages.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    startActivity(new Intent(LoginActivity.this, MainFragmentActivity.class));
                    // Closing login removes it from the back stack, so Back from the main screen
                    // does not return here.
                    finish();
                } else {
                    toastUtil.Toast(baseBean.getMsg(), mContext);
                }
            }

            @Override
            public void onHandleFailure(String errorStr) {
                // A fixed network-error message is shown, and errorStr is not displayed.
                toastUtil.Toast("网络连接异常", mContext);
            }

            @Override
            public void onFinish() {

            }

        });

    }
}
