/*
 * Runs a single-field editor whose behaviour depends on the int "type" intent extra. In add mode
 * it sends a friend-application message; in nickname mode it prefills and submits a new nickname
 * for the friend carried in the "friendApplyDetail" extra. onCreate reads both extras into fields
 * and sets the title and hint. A commit click goes through commit() to one of two request
 * builders. Each success callback shows a confirmation dialog whose button closes the screen, so
 * the fields set in onCreate are the state every later step depends on.
 */
package com.evdalia.ui.activity.friend;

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
import com.evdalia.model.user.FriendApplyDetail;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.dialog.MessageAlertDialog;
import com.evdalia.utils.EditTextUtil;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

public class FriendEditActivity extends BaseActivity {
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
     * Values matched against the "type" extra. Only 1 and 2 appear in the switches in onCreate and
     * commit. Any other value, including 3 or the default 0, leaves the title unset and makes a
     * commit tap send nothing.
     */
    public static final int TYPE_EDIT_NICK_NAME = 1;   //编辑 好友昵称
    public static final int TYPE_FRIEND_ADD = 2;       //编辑 好友添申请
    public static final int TYPE_EDIT_REMARK_INFO = 3;   //编辑 好友备注

    FriendApplyDetail friendApplyDetail;
    /**
     * Holds 0 when the caller passes no "type" extra, and 0 matches no case in either switch.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_edit);
        ButterKnife.bind(this);
        // Sets the header's top margin to the status bar height so the header sits below the
        // status bar instead of under it.
        int height = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        margin.setMargins(0,height,0,0);
        mContext=this;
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
        // Focuses the field and raises the keyboard as soon as the screen opens.
        EditTextUtil.showSoftInputFromWindow(this, edit);

         // May be null when the extra is absent. Only the nickname branch below checks for null
         // before reading it.
         friendApplyDetail = (FriendApplyDetail) getIntent().getSerializableExtra("friendApplyDetail");
         type = getIntent().getIntExtra("type",0);
        switch (type){
            case TYPE_FRIEND_ADD:
        tvHeaderTitle.setText("朋友验证");
         edit.setHint("填写申请信息");
                break;
            case TYPE_EDIT_NICK_NAME:
                tvHeaderTitle.setText("修改备注名");
                // Prefills only a non-empty current nickname. Otherwise the field stays blank and
                // no hint is set, because the hint is only set in the add branch.
                if (friendApplyDetail != null){
                    if(!StringUtils.isEmpty(friendApplyDetail.getName_nick())){
                        edit.setText(friendApplyDetail.getName_nick());
                    }
                }
        break;
    }
    }
    /**
     * Wired by the binding class to both the back arrow and the commit area. Clicks arrive
     * debounced.
     */
    @OnClick({R.id.iv_header_left, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    private void commit(){
        // A true result from containExtraChar stops the submit before any request is built, so
        // neither request method runs.
        if(StringUtils.containExtraChar(edit.getText().toString(), mContext)){
            return;
        }
        // Dispatches on the same type read in onCreate, so the request sent always matches the
        // title shown.
        switch (type){
            case TYPE_FRIEND_ADD:
                editFriendApply();
                break;
            case TYPE_EDIT_NICK_NAME:
                editNickName();
                break;
        }
    }



    /**
     * Posts the typed application text as ret_text, together with of_user_id and accid from
     * friendApplyDetail, the stored app token and type "1". The screen finishes only when the user
     * confirms the dialog shown after msg_code equals "0000". Any other code shows the server's
     * msg as a toast, and a transport failure toasts its message; in both cases the screen stays
     * open and the user can edit and resubmit.
     */
    private void editFriendApply() {
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams requestParams = new RequestParams("https://api.shop.example/user/app/im");
        requestParams.addBodyParameter("code", "01063");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("of_user_id", friendApplyDetail.getOf_user_id());
        requestParams.addBodyParameter("accid", friendApplyDetail.getAccid());
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("ret_text",  edit.getText().toString());

        myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleSuccess(String json) {
                // Parses into a list-typed envelope, but only msg_code and msg are read here. The
                // data list is ignored.
                ResponseListBaseBean<FriendApplyDetail> result = new Gson().fromJson(json, new TypeToken<ResponseListBaseBean<FriendApplyDetail>>() {
                }.getType());
                if (result.getMsg_code().equals("0000")) {
                    new MessageAlertDialog(mContext).setTitle("申请成功").setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", new MessageAlertDialog.onDialogClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).show();
                } else {
                    toastUtil.Toast(result.getMsg(), mContext);
                }
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, mContext);
            }

        });
    }


    /**
     * Follows the same flow as editFriendApply but sends the edited text as name_nick for
     * of_user_id, with no accid or type. On success the dialog title differs and its button again
     * finishes the screen.
     */
    private void editNickName() {
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams requestParams = new RequestParams("https://api.shop.example/user/app/im");
        requestParams.addBodyParameter("code", "01069");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("of_user_id", friendApplyDetail.getOf_user_id());
        requestParams.addBodyParameter("name_nick", edit.getText().toString());

        myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleSuccess(String json) {
                ResponseListBaseBean<FriendApplyDetail> result = new Gson().fromJson(json, new TypeToken<ResponseListBaseBean<FriendApplyDetail>>() {
                }.getType());
                if (result.getMsg_code().equals("0000")) {
                    new MessageAlertDialog(mContext).setTitle("修改成功").setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", new MessageAlertDialog.onDialogClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).show();
                } else {
                    toastUtil.Toast(result.getMsg(), mContext);
                }
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, mContext);
            }

        });
    }

}
