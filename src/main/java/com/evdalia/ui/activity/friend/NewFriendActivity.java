/*
 * Lists friend requests and reloads them on every onResume. A non-empty response hides the blank
 * view and attaches a new adapter over the returned list; an empty or missing list shows the blank
 * view and clears the list view. The adapter and the row click handler both read friendApplyList
 * directly, so each response replaces both the list and the adapter. Tapping a row opens
 * FriendDetailActivity with that record's accid and friend_req_id. The back button closes the
 * screen, and two other buttons open FriendSearchActivity.
 */
package com.evdalia.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.FriendApplyRecord;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 *  好友申请列表
 */
public class NewFriendActivity extends BaseActivity {
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.blank)
    LinearLayout blank;

    private Context mContext;

    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    User user;

    /**
     * Replaced as a whole by each response; MyAdapter and the item click listener index into it by
     * row position.
     */
    List<FriendApplyRecord> friendApplyList;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_new);
        ButterKnife.bind(this);
        mContext = this;

        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);

        // Stored here, but initData reads the token from preferences again on each call.
        user = MyApplication.preferences.getUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate means returning from the detail or search screen
        // shows the current requests.
        initData();
    }

    private void initData() {
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams reqParams = new RequestParams("https://api.carshop.example/user/app/im");
        reqParams.addBodyParameter("code", "01064");
        reqParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        reqParams.addBodyParameter("friend_req_id", "");
        myHttpUtils3.sendJava(reqParams, new MyHttpUtils3.HttpJavaCallBack() {
            public void onHandleSuccess(String result) {
                ResponseListBaseBean<FriendApplyRecord> responseBaseBean = new Gson().fromJson(result, new TypeToken<ResponseListBaseBean<FriendApplyRecord>>() {
                }.getType());
                // No message code check is made here; a null list and an empty list both take the
                // blank branch.
                friendApplyList = responseBaseBean.getData();
                if (friendApplyList != null && friendApplyList.size() > 0) {
                    blank.setVisibility(View.GONE);
                    initView();
                } else {
                    blank.setVisibility(View.VISIBLE);
                    // A null adapter removes rows left over from an earlier load.
                    listView.setAdapter(null);
                }
            }

            public void onFinish() {

            }

            public void onHandleFailure(String error) {

            }
        });
    }

    private void initView() {
        // A new adapter is built on every successful load, and the item click listener set below
        // replaces the previous one.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewFriendActivity.this, FriendDetailActivity.class);
                // Position i indexes friendApplyList directly because no header rows are added to
                // this list view.
                intent.putExtra("accid", friendApplyList.get(i).getAccid());
                intent.putExtra("friend_req_id", friendApplyList.get(i).getFriend_req_id());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * product_share_btn and phone_search both open the same search screen.
     */
    @OnClick({R.id.iv_header_left, R.id.product_share_btn, R.id.phone_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.phone_search:
                startActivity(new Intent(this, FriendSearchActivity.class));
                break;
            case R.id.product_share_btn:
                startActivity(new Intent(this, FriendSearchActivity.class));
                break;
        }
    }

    /**
     * Attached only after friendApplyList has been checked non-empty, and reads that outer list on
     * each call.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friendApplyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record; the click handler fetches records from
            // friendApplyList itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Recycled rows reuse convertView, so only the first use inflates the item layout.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_friend_new, null);
            }
            FriendApplyRecord friendApply = friendApplyList.get(position);

            // Child views are looked up on every call, because no view holder is kept.
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_system_msg = convertView.findViewById(R.id.apply_info);
            TextView tv_status = convertView.findViewById(R.id.status);
            ImageView iv_header = convertView.findViewById(R.id.iv_header);

            tv_name.setText(friendApply.getUser_name());
            tv_system_msg.setText(friendApply.getRet_text());

            // ret_state values "1" to "4" each map to their own status label; any other value sets
            // no status text.
            if (friendApply.getRet_state().equals("1")) {
                tv_status.setText("请求中");
            } else if (friendApply.getRet_state().equals("2")) {
                tv_status.setText("拒绝");
            } else if (friendApply.getRet_state().equals("3")) {
                tv_status.setText("同意");
            } else if (friendApply.getRet_state().equals("4")) {
                tv_status.setText("删除");
            }

            // Uses 5 dp corners and a white placeholder, unlike the profile screen's 40 dp and
            // transparent placeholder.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 5));
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(friendApply.getUser_img_url()).apply(options).into(iv_header);

            return convertView;
        }
    }


}
