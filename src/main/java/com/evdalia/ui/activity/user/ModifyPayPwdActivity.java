/*
 * Collects a six-digit payment password in two steps and submits it to the server. The first
 * field's watcher switches to the confirmation field once six characters are typed. The
 * confirmation field's watcher runs check(), which shows the commit button when the entries match,
 * or clears both fields and starts over when they differ. Tapping commit posts the encoded
 * password together with the user's token and the sms_id and sms_code extras from the launching
 * intent. The screen finishes on success code "0000"; otherwise it shows the server's message.
 */
package com.evdalia.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.NumberPwd;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class ModifyPayPwdActivity extends BaseActivity {

    private Context mContext;
    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.commit)
    RelativeLayout commit;
    Gson gson;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        gson = new Gson();
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        // These read the intent after the field initializers have run. If sms_id or sms_code is
        // missing, getStringExtra returns null and overwrites the empty-string defaults.
        type = getIntent().getIntExtra("type", 0);
        smsId = getIntent().getStringExtra("sms_id");
        smsCode = getIntent().getStringExtra("sms_code");

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the field's full text. At exactly six characters, entry moves to etPwd2
                // and the keyboard is requested for it. Any other length, for example after one
                // digit of six is deleted, keeps or restores the first field.
                if (etPwd.getText().toString().length() == 6) {
                    etPwd.setVisibility(View.GONE);
                    etPwd2.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow((Activity) mContext, etPwd2);
                } else {
                    etPwd.setVisibility(View.VISIBLE);
                    etPwd2.setVisibility(View.GONE);
                }
            }
        });

        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the confirmation field; check() ignores it until the field
                // holds six characters.
                check();
            }
        });
        showSoftInputFromWindow(this, etPwd);
    }

    @BindView(R.id.et_pwd_2)
    EditText etPwd2;

    /**
     * Compares only once the confirmation has six characters: "123456" against "123456" reveals
     * commit, while "123456" against "123457" shows a mismatch toast and resets. Clearing etPwd
     * fires its watcher, which shows etPwd and hides etPwd2 again. Clearing etPwd2 re-enters
     * check() with length 0, which does nothing.
     */
    private void check() {
        int length = etPwd2.getText().toString().length();
        if (length == 6) {
            if (etPwd2.getText().toString().equals(etPwd.getText().toString())) {
                commit.setVisibility(View.VISIBLE);
            } else {
                toastUtil.Toast("两次输入不一致,请重新输入", mContext);
                etPwd.setText("");
                etPwd2.setText("");
                etPwd.setVisibility(View.VISIBLE);
                etPwd2.setVisibility(View.GONE);
                commit.setVisibility(View.GONE);
                showSoftInputFromWindow((Activity) mContext, etPwd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filled from the intent in onCreate and sent unchanged with the commit request.
     */
    String smsId = "";
    String smsCode = "";
    int type = 0;

    @OnClick({R.id.iv_header_left, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.commit:
                // Commit is only visible after check() saw matching entries, so etPwd holds the
                // confirmed six characters here. The password goes through NumberPwd.encryption
                // before it is sent.
                RequestParams params = new RequestParams("https://shop-api.example/user/app/first");
                params.addBodyParameter("code", "01005");
                params.addBodyParameter("user_pwd_pay", NumberPwd.encryption(etPwd.getText().toString()));
                params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
                params.addBodyParameter("sms_id", smsId);
                params.addBodyParameter("sms_code", smsCode);
                myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
                    @Override
                    public void onHandleSuccess(String data) {
                        // Parsed without a generic data type because only msg_code and msg are
                        // read.
                        ResponseListBaseBean responseBody = gson.fromJson(data, new TypeToken<ResponseListBaseBean>() {
                        }.getType());
                        // On "0000" the screen closes after the success toast. Any other code
                        // keeps it open and shows the server's msg.
                        if (responseBody.getMsg_code().equals("0000")) {
                            toastUtil.Toast("修改成功", mContext);
                            finish();
                        } else {
                            toastUtil.Toast(responseBody.getMsg(), mContext);
                        }
                    }

                    @Override
                    public void onHandleFailure(String error) {
                        toastUtil.Toast(error, mContext);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
        }
    }

    /**
     * Makes the field focusable and focused before asking the input method manager to show the
     * keyboard for it. A flags value of 0 requests no extra show behaviour.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
