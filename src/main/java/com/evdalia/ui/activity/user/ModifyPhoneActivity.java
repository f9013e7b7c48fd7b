/*
 * Verifies a phone number by SMS code and, on success, moves on to the payment or login password
 * screen. sendMsg() asks the server to text a code to the typed number, stores the returned sms_id
 * and runs a 60-second countdown on the get-code button. Both text watchers call check(), which
 * shows commit only when neither field is empty. Commit posts the previous sms_id and sms_code
 * from the launching intent along with the new sms_id and the typed code. On "0000", the intent's
 * type picks the next activity, which receives the new sms_id and code.
 */
package com.evdalia.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.R;
import com.evdalia.model.SmsCode;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

public class ModifyPhoneActivity extends BaseActivity {

    private Context mContext;
    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.tv_get_msg)
    TextView tvGetMsg;
    @BindView(R.id.commit)
    RelativeLayout commit;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        gson = new Gson();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        // These come from the earlier verification step and are sent back as sms_id_old and
        // sms_code_old on commit. type picks the follow-up screen: 1 for the payment password, 2
        // for the login password.
        smsIdOld = getIntent().getStringExtra("sms_id");
        smsCodeOld = getIntent().getStringExtra("sms_code");
        type = getIntent().getIntExtra("type", 0);

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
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
        etMsgCode.addTextChangedListener(new TextWatcher() {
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
     * Only checks that both fields are non-empty, not their format, so "1" and "2" are enough to
     * reveal commit.
     */
    private void check() {
        if (etPhoneNumber.getText().toString().length() > 0 &&
                etMsgCode.getText().toString().length() > 0) {
            commit.setVisibility(View.VISIBLE);
        } else {
            commit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update tvGetMsg after the activity is gone.
        // The timer is null if no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    CountDownTimer countDownTimer;
    /**
     * Set from the first entry of the send-code response, and stays empty until a code has been
     * sent.
     */
    String smsId = "";
    String smsIdOld = "";
    String smsCodeOld = "";
    int type = 0;

    @OnClick({R.id.iv_header_left, R.id.tv_get_msg, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_get_msg:
                sendMsg();
                break;
            case R.id.commit:
                RequestParams params = new RequestParams("https://shop-api.example/msg");
                params.addBodyParameter("code", "01004");
                params.addBodyParameter("sms_id_old", smsIdOld);
                params.addBodyParameter("sms_code_old", smsCodeOld);
                params.addBodyParameter("sms_id", smsId);
                // The code is read from the field at the moment of the tap.
                params.addBodyParameter("sms_code", etMsgCode.getText().toString());
                myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
                    @Override
                    public void onHandleSuccess(String data) {
                        ResponseListBaseBean responseBody = gson.fromJson(data, new TypeToken<ResponseListBaseBean>() {
                        }.getType());
                        if (responseBody.getMsg_code().equals("0000")) {
                            toastUtil.Toast(responseBody.getMsg(), mContext);
                            // A type other than 1 or 2, including the default 0 when the extra is
                            // missing, shows the toast but stays on this screen.
                            switch (type) {
                                case 1:
                                    // The new sms_id and the typed code are forwarded so the
                                    // password screen can submit them with its own request.
                                    startActivity(new Intent(ModifyPhoneActivity.this, ModifyPayPwdActivity.class).putExtra("sms_id", smsId).putExtra("sms_code", etMsgCode.getText().toString()));
                                    finish();
                                    break;
                                case 2:
                                    startActivity(new Intent(ModifyPhoneActivity.this, ModifyLoginPwdActivity.class).putExtra("sms_id", smsId).putExtra("sms_code", etMsgCode.getText().toString()));
                                    finish();
                                    break;
                            }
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

    private void sendMsg() {
        // Disabled before the request so repeated taps cannot ask for several codes. The error and
        // failure branches re-enable it, and after a successful send the countdown's onFinish
        // does.
        tvGetMsg.setEnabled(false);
        RequestParams params = new RequestParams("https://shop-api.example/msg");
        params.addBodyParameter("code", "00001");
        params.addBodyParameter("user_phone", etPhoneNumber.getText().toString());
        params.addBodyParameter("mod_id", "0000");
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String data) {
                ResponseListBaseBean<SmsCode> responseBody = gson.fromJson(data, new TypeToken<
                        ResponseListBaseBean<SmsCode>>() {
                }.getType());
                if (responseBody.getMsg_code().equals("0000")) {
                    toastUtil.Toast("验证码发送成功", mContext);
                    List<SmsCode> smsCodes = responseBody.getData();
                    // Only the first entry's sms_id is kept.
                    if (smsCodes.size() > 0) {
                        smsId = smsCodes.get(0).getSms_id();
                        // Runs for 60000 ms with ticks every 1000 ms, and the label shows whole
                        // seconds by integer division: 59400 ms left displays (59). onFinish
                        // restores the label and unlocks the button.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetMsg.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");
                            }

                            @Override
                            public void onFinish() {
                                tvGetMsg.setText("获取验证码");
                                tvGetMsg.setEnabled(true);
                            }
                        };
                        countDownTimer.start();
                    }
                } else {
                    // Uses a plain Toast rather than toastUtil, but either way shows the server's
                    // message and unlocks the button for another try.
                    Toast.makeText(mContext, responseBody.getMsg(), Toast.LENGTH_SHORT).show();
                    tvGetMsg.setEnabled(true);
                }
            }

            @Override
            public void onHandleFailure(String error) {
                toastUtil.Toast(error, mContext);
                tvGetMsg.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
