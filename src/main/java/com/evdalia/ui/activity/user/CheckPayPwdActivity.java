/*
 * Asks for a six-character payment password and sends it to the server together with the cached
 * user's token and the "value" extra this screen was opened with. onCreate binds the views, reads
 * the Intent extras and the stored User, and adds a text watcher that calls commit() by itself
 * once six characters are typed. It then raises the soft keyboard. The commit button takes the
 * same path. On a "0000" reply, the first returned QrCode's code and the same value go to
 * PresentIntegralActivity and this screen closes. Any other reply, or a failure, is shown as a
 * toast.
 */
package com.evdalia.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.evdalia.model.common.QrCode;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.activity.common.PresentIntegralActivity;
import com.evdalia.utils.NumberPwd;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class CheckPayPwdActivity extends BaseActivity {

    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.commit)
    RelativeLayout commit;
    private Context mContext;
    ToastUtil toastUtil;
    MyHttpUtils3 myHttpUtils3;
    Gson gson;
    User user;
    int type = 0;
    /**
     * Sent to the server as val_1 and passed on to PresentIntegralActivity; it becomes null when
     * the Intent has no "value" extra, because getStringExtra replaces this empty default.
     */
    String value = "";
    public static final int PRESENT_INTEGRAL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pay_pwd);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        gson = new Gson();
        // Moves the header down by the status bar height so it is not drawn under the status bar;
        // the margin is set on the view's own layout params object.
        int heightStatus = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        params.setMargins(0, heightStatus, 0, 0);
        type = getIntent().getIntExtra("type",0);
        value = getIntent().getStringExtra("value");
        // commit() reads the token from this user, so a logged-in user must be cached before this
        // screen opens.
        user = MyApplication.preferences.getUser();
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 6. Typing a seventh character sends
                // nothing, but deleting back to six sends again.
                if (etPwd.getText().toString().length() == 6){
                    commit();
                }}
        });

        // The keyboard is raised at once so the user can type without tapping the field first.
        showSoftInputFromWindow(this,etPwd);
    }
    /**
     * 弹出软键盘
     *
     * @param mEditText 输入框
     */
    public static void showSoftInputFromWindow(Activity activity, EditText mEditText) {
        // The field must be focusable and hold focus before showSoftInput, which acts on the
        // focused view.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_header_left, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    /**
     * Builds a new HTTP helper on each call and posts the fixed code and type, the user's token,
     * value, and the encoded password. The outcome arrives in the callback below.
     */
    private void commit() {
        MyHttpUtils3 myHttpUtil = new MyHttpUtils3(mContext);
        RequestParams params = new RequestParams("https://api.shop.example/user/app");
        params.addBodyParameter("code", "02021");
        params.addBodyParameter("token", user.getToken_app());
        params.addBodyParameter("type","0112");
        params.addBodyParameter("val_1",value);
        // Only the NumberPwd.encryption result of the typed text is sent, not the text itself.
        params.addBodyParameter("val_2",NumberPwd.encryption(etPwd.getText().toString()));
        myHttpUtil.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                ResponseListBaseBean<QrCode> baseBean = gson.fromJson(result, new TypeToken<ResponseListBaseBean<QrCode>>() {
                }.getType());
                // Any msg_code other than "0000" shows the server's message and keeps the screen
                // open so the user can try again.
                if (baseBean.getMsg_code().equals("0000")) {
                    // Takes the first element's code, so the success branch relies on data holding
                    // at least one QrCode.
                    String qrStr = baseBean.getData().get(0).getCode();
                    startActivity(new Intent(CheckPayPwdActivity.this,PresentIntegralActivity.class).putExtra("qrStr",qrStr).putExtra("value",value));
                    // Finishing here means Back from PresentIntegralActivity skips the password
                    // screen.
                    finish();
                } else {
                    toastUtil.Toast(baseBean.getMsg(), mContext);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandleFailure(String errorStr) {
                // The failure text from the helper is shown to the user as it is.
                toastUtil.Toast(errorStr, mContext);
            }

        });
    }

}
