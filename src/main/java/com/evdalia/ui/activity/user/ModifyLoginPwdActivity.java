/*
 * Sets a new login password. onCreate reads the type and the SMS id and code passed by the opening
 * screen, then watches both password fields. After every edit the submit view shows only when both
 * entries are at least six characters long and match. Tapping submit posts the password with the
 * user token and the SMS values. Success shows a toast and closes the screen; server or transport
 * errors show their message.
 */
package com.evdalia.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class ModifyLoginPwdActivity extends BaseActivity {
    @BindView(R.id.top_rl)
    RelativeLayout  topRl;
    @BindView(R.id.et_pwd)
    EditText        etPwd;
    @BindView(R.id.et_pwd_2)
    EditText        etPwd2;
    @BindView(R.id.commit)
    RelativeLayout  commit;

    private Context    mContext;
    ToastUtil   toastUtil;
    MyHttpUtils3                myHttpUtils3;
    Gson gson;
    /**
     * Replaced in onCreate by intent extras; getStringExtra returns null when an extra is missing,
     * so these empty defaults do not survive.
     */
    String smsId = "";
    String smsCode = "";
    int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);

        ButterKnife.bind(this);

        mContext=this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        gson = new Gson();
        // Moves the top bar below the status bar through its top margin.
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        margin.setMargins(0, statusHeight, 0, 0);

        type = getIntent().getIntExtra("type",0);
        smsId = getIntent().getStringExtra("sms_id");
        smsCode = getIntent().getStringExtra("sms_code");


        // Both fields use the same watcher logic, so visibility is checked again whichever field
        // changes.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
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
                check();
            }
        });
    }

    /**
     * Shows the submit view only when both lengths are above 5 and the texts match. For example,
     * "abc123" twice shows it; "abc12" twice hides it for being too short; "abc123" with "abc124"
     * hides it for not matching.
     */
    private void check(){
        int pwdLength = etPwd.getText().toString().length();
        int pwd2Length = etPwd2.getText().toString().length();
        if ((pwd2Length > 5)){
            if(pwdLength > 5) {
                if (etPwd2.getText().toString().equals(etPwd.getText().toString())) {
                    commit.setVisibility(View.VISIBLE);
                }else{
                    commit.setVisibility(View.GONE);
                }
            }else{
                commit.setVisibility(View.GONE);
            }
        }else{
            commit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @OnClick({R.id.iv_header_left, R.id.commit})
    public void onViewClicked(final  View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.commit:
                // Sends the first field's text; check has already required it to equal the second.
                RequestParams params = new RequestParams("https://api.shop.example/user/app/first");
                params.addBodyParameter("code", "01003");
                params.addBodyParameter("password", etPwd.getText().toString());
                params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
                params.addBodyParameter("sms_id", smsId);
                params.addBodyParameter("sms_code", smsCode);
                myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
                    @Override
                    public void onHandleSuccess(String json) {
                        ResponseListBaseBean listBaseBean = gson.fromJson(json, new TypeToken<ResponseListBaseBean>() {
                        }.getType());
                        // "0000" means success; any other code shows the server's message and
                        // keeps the screen open.
                        if (listBaseBean.getMsg_code().equals("0000")) {
                            toastUtil.Toast("修改成功",mContext);
                            finish();
                        } else {
                            toastUtil.Toast(listBaseBean.getMsg(),mContext);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onHandleFailure(String errorMsg) {
                        // Transport failures also show a toast, so the user always sees why a
                        // submit did not finish.
                        toastUtil.Toast(errorMsg,mContext);
                    }
                });
                break;
        }
    }
}
