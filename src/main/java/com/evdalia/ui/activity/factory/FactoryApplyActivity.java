/*
 * Collects a free-text application for the factory named by the incoming inst_id extra and posts
 * it to the server. onCreate binds the views, fills the text box from the content extra and reads
 * inst_id. The commit button then calls FactoryApply, which sends code 01093 with the user's
 * token, inst_id and the typed text. A msg_code of 0000 shows a toast and closes the screen. Any
 * other code, or a transport failure, only shows a message and leaves the text in place for
 * another try.
 */
package com.evdalia.ui.activity.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.EditTextUtil;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class FactoryApplyActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.commit)
    RelativeLayout commit;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    Context mContext;
    ToastUtil toastUtil;
    /**
     * Set once from the inst_id intent extra in onCreate and sent unchanged with each submit.
     */
    String inst_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_apply);
        // Must follow setContentView so the annotated fields are looked up in the inflated layout;
        // every later line in this method uses them.
        ButterKnife.bind(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Moves the top bar down by the status bar height so the header is not drawn underneath
        // it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        mContext = this;
        toastUtil = new ToastUtil();

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts the box with the content extra so earlier text can be edited rather than retyped;
        // a missing extra leaves the box empty.
        edit.setText(getIntent().getStringExtra("content"));
        EditTextUtil.showSoftInputFromWindow(this, edit);
        inst_id = getIntent().getStringExtra("inst_id");
        tvHeaderTitle.setText("修配厂申请");
    }

    /**
     * Both ids are wired through the binding class: commit submits, and the header back arrow
     * closes without sending anything.
     */
    @OnClick({R.id.commit, R.id.iv_header_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                FactoryApply();
                break;
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    private void FactoryApply(){
        RequestParams requestParams = new RequestParams("https://shop-api.example/user/app/im");
        // The code selects the server operation on this shared endpoint; the detail screen posts
        // to the same URL with 01092.
        requestParams.addBodyParameter("code", "01093");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("inst_id", inst_id);
        // The text is sent as typed, an empty box included.
        requestParams.addBodyParameter("ret_text", edit.getText().toString());
        new MyHttpUtils3().sendJavaNoLoading(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                // Parsed as the raw ResponseListBaseBean because only msg_code and msg are read
                // here, not the data list.
                ResponseListBaseBean baseBean = new Gson().fromJson(result,new TypeToken<ResponseListBaseBean>(){}.getType());
                // 0000 is the only code taken as success. Finishing returns to the detail screen,
                // whose onResume reloads and shows the new status.
                if(baseBean.getMsg_code().equals("0000")){
                    toastUtil.Toast("申请成功",mContext);
                    finish();
                }else{
                    // The server's message is shown, and the screen stays open with the text
                    // intact.
                    toastUtil.Toast(baseBean.getMsg(),mContext);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandleFailure(String result) {
                // The failure text from the HTTP helper is shown as it is.
                toastUtil.Toast(result,mContext);
            }
        });
    }
}
