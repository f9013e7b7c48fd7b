/*
 * Lists the user's factories. On every resume it posts a list request with type "2" and stores the
 * returned list in the application preferences. It then either fills the ListView through
 * MyFactoryAdapter or shows the blank view when nothing came back. factoryList is the shared
 * state: the request callback replaces it, the adapter reads logo and name from it, and the item
 * click uses it to find the chat partner. Tapping a row opens a RongIM private chat and closes
 * this screen; the search button opens FactorySearchActivity.
 */
package com.evdalia.ui.activity.factory;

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
import com.evdalia.model.factory.Factory;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import java.util.List;

import org.xutils.http.RequestParams;

public class FactoryListActivity extends BaseActivity {
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.blank)
    LinearLayout blank;
    private Context mContext;
    private ToastUtil toastUtil;
    private MyHttpUtils3 myHttpUtils3;
    public Gson gson;
    /**
     * Replaced by each successful reply and read by position in both the adapter and the item
     * click.
     */
    private List<Factory> factoryList;
    private MyFactoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);
        ButterKnife.bind(this);

        mContext = this;

        toastUtil = new ToastUtil();
        myHttpUtils3 = new MyHttpUtils3(mContext);
        gson = new Gson();

        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        ViewGroup.MarginLayoutParams msp = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        msp.setMargins(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the search screen refreshes the list.
        initFactoryList();
    }

    private void initFactoryList() {
        RequestParams params = new RequestParams("https://app-server.example/user/app");

        params.addBodyParameter("code", "01017");
        params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        params.addBodyParameter("type", "2");

        myHttpUtils3.sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                ResponseListBaseBean<Factory> bean = new Gson().fromJson(result, new TypeToken<ResponseListBaseBean<Factory>>() {
                }.getType());

                // The list is handed to setFactoryList before the emptiness check, so a null or
                // empty reply is passed on as well.
                factoryList = bean.getData();
                MyApplication.preferences.setFactoryList(factoryList);

                if (null != factoryList && factoryList.size() > 0) {
                    blank.setVisibility(View.GONE);

                    // A fresh adapter and click listener are attached on each non-empty load. The
                    // blank view is hidden first so that only one of the two is shown.
                    adapter = new MyFactoryAdapter();
                    listView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long id) {
                            // getCustomerFirst must hold at least two entries: the first is passed
                            // to RongIM as the chat target id and the second as the conversation
                            // title. With fewer entries no chat opens, yet the screen still
                            // finishes.
                            Factory factory = factoryList.get(position);
                            String[] ids = factory.getCustomerFirst();
                            if (null != ids && ids.length > 1) {
                                RongIM.getInstance().startPrivateChat(mContext, ids[0], ids[1]);
                            }

                            finish();
                        }
                    });
                } else {
                    blank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHandleFailure(String ex) {
                // Failures show the helper's message as a toast and leave the previous list and
                // blank state untouched.
                toastUtil.Toast(ex, mContext);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    class MyFactoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while the list is null, as before the first load or after a reply
            // without data.
            if (null == factoryList || factoryList.size() <= 0)
                return 0;
            return factoryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Factory, so row data must be read from
            // factoryList by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Recycled rows are reused and only new ones are inflated. Every row then re-runs the
            // Glide load and text assignment, so a reused view shows its current position's data.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_factory_list, null);
            }

            ImageView imageView = convertView.findViewById(R.id.iv_header);
            // CenterCrop runs first, then 40 dp rounded corners are cut on the cropped logo; a
            // white placeholder shows while loading.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 40));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(factoryList.get(position).getInst_logo_url())
                    .apply(options)
                    .into(imageView);

            TextView tv_name = convertView.findViewById(R.id.tv_name);
            tv_name.setText(factoryList.get(position).getInst_name());
            // setTextSize with a bare number uses scaled pixels, so this is 16 sp.
            tv_name.setTextSize(16);

            return convertView;
        }

    }

    @OnClick({R.id.iv_header_left, R.id.bt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.bt_search:
                startActivity(new Intent(this, FactorySearchActivity.class));
                break;
        }
    }
}
