/*
 * Shows a user's profile by accid and offers add, change-remark or chat depending on friendship.
 * onResume reloads the profile from the server each time the screen returns to the foreground, for
 * example after FriendEditActivity closes. showDetail stores the result in detail and name, which
 * onClick later passes to the edit screen or to the RongIM chat. Both stay null until the first
 * successful load.
 */
package com.evdalia.ui.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.FriendApplyDetail;
import com.evdalia.ui.activity.base.HeaderActivity;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;

/**
 * 好友详情：陌生人可添加，好友可改备注、发消息
 */
public class FriendDetailActivity extends HeaderActivity implements View.OnClickListener {
    /**
     * accid and friendReqId come from the Intent; name is the display name chosen in showDetail.
     */
    private String accid, friendReqId, name;
    /**
     * Last loaded profile; null until the first successful response.
     */
    private FriendApplyDetail detail;
    private ToastUtil toastUtil = new ToastUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail, "详细资料");
        accid = getIntent().getStringExtra("accid");
        friendReqId = getIntent().getStringExtra("friend_req_id");
        for (int id : new int[]{R.id.bt_add, R.id.bt_remark, R.id.bt_send}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the profile every time the screen
        // resumes.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams("https://api.shop.example/user/app/im");
        params.addBodyParameter("code", "01062");
        params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        params.addBodyParameter("accid", accid);
        // friend_req_id is sent only when the caller supplied one.
        if (friendReqId != null) {
            params.addBodyParameter("friend_req_id", friendReqId);
        }
        new MyHttpUtils3(this).sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String json) {
                ResponseListBaseBean<FriendApplyDetail> result = new Gson().fromJson(json, new TypeToken<ResponseListBaseBean<FriendApplyDetail>>() {
                }.getType());
                // An empty data list shows the server's msg instead; otherwise only the first
                // entry is used.
                if (result.getData() == null || result.getData().isEmpty()) {
                    toastUtil.Toast(result.getMsg(), FriendDetailActivity.this);
                } else {
                    showDetail(result.getData().get(0));
                }
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, FriendDetailActivity.this);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showDetail(FriendApplyDetail item) {
        detail = item;
        // Friendship is the string "1"; any other value, null included, counts as not a friend.
        boolean friend = "1".equals(item.getFriend_state());
        // Hands the loaded profile to updateVipList on the shared preferences.
        MyApplication.preferences.updateVipList(item);
        // The display name falls back from nickname to user name to phone; for example, an empty
        // nickname with user name "u1" gives "u1".
        name = !StringUtils.isEmpty(item.getName_nick()) ? item.getName_nick()
                : !StringUtils.isEmpty(item.getUser_name()) ? item.getUser_name() : item.getUser_phone();
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_phone)).setText(item.getUser_phone());
        ((TextView) findViewById(R.id.tv_ret_text)).setText(item.getRet_text());
        Glide.with(this).load(item.getUser_img_url()).apply(new RequestOptions().placeholder(R.color.white))
                .into((ImageView) findViewById(R.id.iv_header));
        // Strangers see only the add button; friends see only the remark and send buttons.
        findViewById(R.id.bt_add).setVisibility(friend ? View.GONE : View.VISIBLE);
        findViewById(R.id.bt_remark).setVisibility(friend ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_send).setVisibility(friend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                // Both edit actions pass the same profile and differ only in the type extra.
                startActivity(new Intent(this, FriendEditActivity.class).putExtra("friendApplyDetail", detail)
                        .putExtra("type", FriendEditActivity.TYPE_FRIEND_ADD));
                break;
            case R.id.bt_remark:
                startActivity(new Intent(this, FriendEditActivity.class).putExtra("friendApplyDetail", detail)
                        .putExtra("type", FriendEditActivity.TYPE_EDIT_NICK_NAME));
                break;
            case R.id.bt_send:
                // Opens a private RongIM chat with this accid, titled with the display name.
                RongIM.getInstance().startPrivateChat(this, accid, name);
                break;
        }
    }
}
