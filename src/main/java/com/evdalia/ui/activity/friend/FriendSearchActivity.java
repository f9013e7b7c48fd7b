/*
 * Lets the user type a search text and shows a tappable row echoing it. Tapping the row runs a
 * two-step lookup. The search request returns candidates, and the first candidate's accid feeds a
 * second request for full detail, which is stored through preferences before FriendDetailActivity
 * opens. Empty results or a msg_code other than "0000" show an alert dialog, and transport
 * failures show a toast. Both requests share the myHttpUtils3 instance created in onCreate.
 */
package com.evdalia.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.FriendApplyDetail;
import com.evdalia.model.user.FriendSearch;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.dialog.MessageAlertDialog;
import com.evdalia.utils.EditTextUtil;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

public class FriendSearchActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.top_rl)
    LinearLayout topRl;

    private Context mContext;
    ToastUtil toastUtil;
    /**
     * Created once in onCreate and reused by search and toFriendDetail, so neither can run before
     * onCreate.
     */
    MyHttpUtils3 myHttpUtils3;
    /**
     * Read once in onCreate. The requests below read the token from preferences again rather than
     * from this field.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        int height = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        margin.setMargins(0, height, 0, 0);
        user = MyApplication.preferences.getUser();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text echoes into the row and shows both the clear icon and the search
                // row. Empty text hides the row with GONE, so it takes no space, while the icon
                // uses INVISIBLE and keeps its space in the layout.
                if (etPhone.getText().toString().length() > 0) {
                    search.setText(etPhone.getText().toString());
                    clear.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);

                } else {
                    search.setText("");
                    clear.setVisibility(View.INVISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }

            }
        });

        EditTextUtil.showSoftInputFromWindow(this, etPhone);
    }


    /**
     * Here product_share_btn is the exit control and only finishes the screen.
     */
    @OnClick({R.id.clear, R.id.search_layout, R.id.product_share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Setting empty text triggers afterTextChanged, which hides the icon and the
                // search row.
                etPhone.setText("");
                break;
            case R.id.search_layout:
                search();
                break;
            case R.id.product_share_btn:  //退出
                finish();
                break;
        }
    }


    /**
     * Sends the raw field text as sel_text. The row that calls this is visible only while the text
     * is non-empty, so a tap normally searches at least one character.
     */
    private void search() {

        RequestParams requestParams = new RequestParams("https://api.shop.example/user/app/im");
        requestParams.addBodyParameter("code", "01061");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("sel_text", etPhone.getText().toString());

        myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleSuccess(String json) {
                ResponseListBaseBean<FriendSearch> result = new Gson().fromJson(json, new TypeToken<ResponseListBaseBean<FriendSearch>>() {
                }.getType());
                if (result.getMsg_code().equals("0000")) {
                    List<FriendSearch> data=result.getData();
                    // A null list and an empty list both show the same "no results" dialog, and no
                    // second request is made.
                    if (data==null  || data.size()<=0){
                        new MessageAlertDialog(mContext).setTitle("未搜到结果").setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", null).show();
                    }else{
                        // Only the first candidate is used. With three matches, only index 0's
                        // accid is passed on and the rest are dropped.
                        FriendSearch friendSearch=result.getData().get(0);
                        toFriendDetail(friendSearch);
                    }
                } else {
                    new MessageAlertDialog(mContext).setTitle(result.getMsg()).setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", null).show();

                }
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, mContext);
            }

        });
    }




    /**
     * Second step: fetches full detail for one accid and repeats the empty-result and error-code
     * handling of search().
     */
    private void toFriendDetail(FriendSearch item) {

        RequestParams requestParams = new RequestParams("https://api.shop.example/user/app/im");
        requestParams.addBodyParameter("code", "01062");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("accid", item.getAccid());

        myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleSuccess(String json) {
                ResponseListBaseBean<FriendApplyDetail> result = new Gson().fromJson(json, new TypeToken<ResponseListBaseBean<FriendApplyDetail>>() {
                }.getType());
                if (result.getMsg_code().equals("0000")) {
                    List<FriendApplyDetail> data=result.getData();
                    if (data==null  || data.size()<=0){
                        new MessageAlertDialog(mContext).setTitle("未搜到结果").setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", null).show();
                    }else{
                    FriendApplyDetail detail=result.getData().get(0);
                    // The detail is stored before FriendDetailActivity starts, and that activity
                    // receives only the accid in its intent.
                    MyApplication.preferences.updateVipList(detail);
                        startActivity(new Intent(FriendSearchActivity.this, FriendDetailActivity.class).putExtra("accid",detail.getAccid()));
                }}else {
                    // On a non-success code the server's msg becomes the dialog title.
                    new MessageAlertDialog(mContext).setTitle(result.getMsg()).setImageHeader(R.drawable.tips_icon_tanhao).setLeftButton("确定", null).show();

                }
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, mContext);
            }

        });
    }
}
