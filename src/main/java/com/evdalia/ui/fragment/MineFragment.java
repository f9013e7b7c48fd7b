/*
 * Builds the account tab. onCreateView inflates the layout, binds the header views through
 * ButterKnife, and fills three icon grids and a banner once through initView. Every onResume
 * reloads the stored User and posts a profile request; a successful reply is saved to preferences
 * and then drawn into the name, subtitle and avatar views by initUserData. Taps on grid cells and
 * bound header views open other activities. Several of them open a WebViewActivity whose url joins
 * a page base from User.getH5Url with the user's app token, read from the user field that onResume
 * refreshes.
 */
package com.evdalia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.model.user.UserInfo;
import com.evdalia.ui.activity.business.message.MessageListActivity;
import com.evdalia.ui.activity.common.AboutActivity;
import com.evdalia.ui.activity.common.MyHeaderImageActivity;
import com.evdalia.ui.activity.user.MineInfoEditActivity;
import com.evdalia.ui.activity.user.SettingActivity;
import com.evdalia.ui.activity.webview.WebViewActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MineFragment extends BaseFragment {
    @BindView(R.id.image_header)
    ImageView imageHeader;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company_name)
    TextView companyName;
    Unbinder unbinder;
    private View mainView;
    private Context mContext;
    GridView orderGridView,
            myStoreGridView,
            myKitGridView;
    private SimpleAdapter orderAdapter,
            myStoreAdapter,
            myKitAdapter;
    /**
     * SimpleAdapter key and view pairing: the "name" value of each row map is bound to R.id.text.
     * The "icon" entry is not mapped here, so every getView override sets the image by hand.
     */
    String[] from = {"name"};
    int[] to = {R.id.text};
    private List<Map<String, Object>> orderDataList,
            myStoreDataList,
            myKitDataList;
    /**
     * Screen width in pixels, set in onCreateView before initView runs. The grid getView overrides
     * size their icons as a fraction of it.
     */
    int screenWidth;
    /**
     * Labels and icons are paired by index: orderNames[i] goes with orderIcons[i], and getView
     * indexes orderIcons by adapter position, so both arrays must keep the same length (five
     * here).
     */
    String[] orderNames = {"待付款",
            "待发货",
            "待收货",
            "评价",
            "退款"};
    int[] orderIcons = {R.drawable.icon_minefragment_order_waiting_pay,
            R.drawable.icon_minefragment_order_waiting_shipments,
            R.drawable.icon_minefragment_order_waiting_recieve,
            R.drawable.icon_minefragment_order_waiting_estimate,
            R.drawable.icon_minefragment_order_refound};
    /**
     * Two store entries; positions 0 and 1 are the cases handled by the store grid's item click
     * listener.
     */
    String[] myStoreNames = {"加油站",
            "修配厂",};
    int[] myStoreIcons = {R.drawable.mine_jiayouzhan,
            R.drawable.mine_xiupeichang};
    /**
     * Three toolkit entries; positions 0 to 2 match the switch in the per-cell click handler set
     * in initKit.
     */
    String[] myKitNames = {"我要合作",
            "消息",
            "云帆"};
    int[] myKitIcons = {R.drawable.mine_icon_woyaoheuzo,
            R.drawable.icon_minefragment_kit_message,
            R.drawable.icon_minefragment_kit_about};
    private Gson gson;
    //http引用
    private MyHttpUtils3 myHttpUtils;
    private ToastUtil toastUtil;
    /**
     * Refreshed from preferences in every onResume. The WebView click handlers build their urls
     * from its page bases and token.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_mine, container, false);
        mContext = getActivity();
        toastUtil = new ToastUtil();
        myHttpUtils = new MyHttpUtils3(mContext);
        gson = new Gson();
        // Binding must come before initView, because initBanner resizes rlBanner and configures
        // banner, both ButterKnife fields.
        unbinder = ButterKnife.bind(this, mainView);
        orderGridView = mainView.findViewById(R.id.order_grid_view);
        myStoreGridView = mainView.findViewById(R.id.my_store_grid_view);
        myKitGridView = mainView.findViewById(R.id.my_kit_grid_view);
        ScreenUtils.getStatusBarHeight(mContext);
        // Must be set before initView, since every grid adapter's getView reads it to size icons.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        initView();
        return mainView;
    }

    /**
     * Runs each time the tab returns to the foreground, so the profile is requested again on every
     * resume, not only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = MyApplication.preferences.getUser();
        initUserInfo();
    }

    /**
     * Sends the stored app token without a loading indicator. On a reply whose msg_code equals
     * "0000", it stores the first element of the data list as the current profile. Any other code
     * shows the server's msg in a toast.
     */
    private void initUserInfo() {
        // A local copy of the stored User, separate from the field; the request only needs its app
        // token.
        User user = MyApplication.preferences.getUser();
        MyHttpUtils3 utils = new MyHttpUtils3(mContext);
        RequestParams params = new RequestParams("https://shop.example/user/app");
        params.addBodyParameter("code", "01011");
        params.addBodyParameter("token", user.getToken_app());
        //获取用户信息
        utils.sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String data) {
                ResponseListBaseBean<UserInfo> responseBaseBean = gson.fromJson(data, new TypeToken<ResponseListBaseBean<UserInfo>>() {
                }.getType());
                if (responseBaseBean.getMsg_code().equals("0000")) {
                    // Only the first entry of the returned list is kept; the reply is expected to
                    // carry at least one.
                    UserInfo userInfo = responseBaseBean.getData().get(0);
                    //保存用户信息
                    MyApplication.preferences.setUserInfo(userInfo);
                    // The reply can arrive after the view is destroyed. getView() is then null and
                    // unbind has cleared the bound text views, so drawing is skipped while the
                    // profile is still saved.
                    if (getView() != null) {
                        initUserData();
                    }
                } else {
                    toastUtil.Toast(responseBaseBean.getMsg(), mContext);
                }
            }

            // Completion and failure are not handled, so the tab keeps whatever profile it last
            // drew.
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleFailure(String returnMsg) {
            }
        });
    }

    /**
     * Draws from the profile saved in preferences, not from the network reply, so it shows
     * whatever the last successful fetch stored. Nothing changes when no profile has been saved.
     */
    private void initUserData() {
        UserInfo userInfo = MyApplication.preferences.getUserInfo();
        if (userInfo != null) {
            // If user_name is empty, the name view shows user_phone_show instead.
            if (!StringUtils.isEmpty(userInfo.getUser_name())) {//姓名
                name.setText(userInfo.getUser_name());
            } else {//没有姓名就展示电话
                name.setText(userInfo.getUser_phone_show());
            }
            //公司名
            if (!StringUtils.isEmpty(userInfo.getUser_phone_show())) {
                companyName.setText(userInfo.getUser_phone_show());
            }
            //图片
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 40));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(mContext)
                    .load(userInfo.getUser_img_url())
                    .apply(options)
                    .into(imageHeader);
        }
    }

    /**
     * unbind nulls every ButterKnife field and click listener; calling it twice throws, so it
     * pairs with the single bind in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The four builders do not depend on each other. Each needs only the views and screenWidth
     * prepared in onCreateView.
     */
    private void initView() {
        initBanner();
        initOrder();
        initKit();
        initMyStore();
    }

    /**
     * Builds one row map per order label and an adapter that sizes each icon to 7% of the screen
     * width. For example, a 1080 px wide screen gives (int)(1080 * 0.07) = 75 px squares.
     */
    private void initOrder() {
        orderDataList = new ArrayList<Map<String, Object>>();
        orderDataList.clear();
        for (int i = 0; i < orderNames.length; i++) {
            // Capacity 1 is only the initial size; the map grows when the second key is put.
            Map<String, Object> map = new HashMap<String, Object>(1);
            map.put("name", orderNames[i]);
            map.put("icon", orderIcons[i]);
            orderDataList.add(map);
        }
        orderAdapter = new SimpleAdapter(
                mContext,
                orderDataList,
                R.layout.item_gridview_order_list,
                from,
                to

        ) {
            // Inflates the item layout itself when no recycled view is passed, then sets the icon
            // and label. Because convertView is then non-null, SimpleAdapter.getView reuses it and
            // binds "name" to R.id.text again rather than inflating another view.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_gridview_order_list, null);
                }
                ImageView icon = convertView.findViewById(R.id.image);
                // The cast requires the icon's parent in item_gridview_order_list to be a
                // LinearLayout; any other parent type throws ClassCastException here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                lp.height = (int) (screenWidth * 0.07);
                lp.width = (int) (screenWidth * 0.07);
                icon.setLayoutParams(lp);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                icon.setImageResource(orderIcons[position]);
                TextView text = convertView.findViewById(R.id.text);
                text.setText((String) orderDataList.get(position).get("name"));
                return super.getView(position, convertView, parent);
            }
        };
        orderGridView.setAdapter(orderAdapter);
        // Tapping an order cell only refreshes the adapter; no screen is opened from this grid.
        orderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.notifyDataSetChanged();//刷新适配器
            }
        });
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Same row and adapter pattern as the order grid, with icons at 10% of the screen width (108
     * px on a 1080 px screen). Taps are handled by the GridView's item listener below.
     */
    private void initMyStore() {
        myStoreDataList = new ArrayList<Map<String, Object>>();
        myStoreDataList.clear();
        for (int i = 0; i < myStoreNames.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>(1);
            map.put("name", myStoreNames[i]);
            map.put("icon", myStoreIcons[i]);
            myStoreDataList.add(map);
        }
        myStoreAdapter = new SimpleAdapter(
                mContext,
                myStoreDataList,
                R.layout.item_gridview_order_list,
                from,
                to

        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_gridview_order_list, null);
                }
                ImageView icon = convertView.findViewById(R.id.image);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                lp.height = (int) (screenWidth * 0.1);
                lp.width = (int) (screenWidth * 0.1);
                icon.setLayoutParams(lp);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                icon.setImageResource(myStoreIcons[position]);
                TextView
                        text = convertView.findViewById(R.id.text);
                text.setText((String) myStoreDataList.get(position).get("name"));
                return super.getView(position, convertView, parent);
            }
        };
        myStoreGridView.setAdapter(myStoreAdapter);
        myStoreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both cases open a WebViewActivity with url = page base + "/" + token +
                // "?x=…&y=…". For example, stored coordinates {"1.5", "2.5"} give "?x=1.5&y=2.5";
                // the two cases differ only in the getH5Url index.
                switch (position) {
                    case 0:
                        //加油站
                        String[] xy0 = MyApplication.preferences.getLngLat();
                        //如果有经纬度
                        if (xy0 != null && xy0.length > 1) {
                            startActivity(
                                    new Intent(
                                    mContext,
                                    WebViewActivity.class)
                                    .putExtra(
                                            "url",
                                            user.getH5Url(5) + "/" + user.getToken_app()+"?x="+xy0[0]+"&y="+xy0[1]));
                        } else {
                            startActivity(
                                    new Intent(
                                            mContext,
                                            WebViewActivity.class)
                                            .putExtra(
                                                    "url",
                                                    user.getH5Url(5) + "/" + user.getToken_app()+"?x=0&y=0"));
                        }
                        break;
                    case 1:
                        //修配厂
                        String[] xy1 = MyApplication.preferences.getLngLat();
                        //如果有经纬度
                        if (xy1 != null && xy1.length > 1) {
                            startActivity(
                                    new Intent(
                                    mContext,
                                    WebViewActivity.class)
                                    .putExtra(
                                            "url",
                                            user.getH5Url(4) + "/" + user.getToken_app()+"?x="+xy1[0]+"&y="+xy1[1]));
                        } else {
                            startActivity(
                                    new Intent(
                                            mContext,
                                            WebViewActivity.class)
                                            .putExtra(
                                                    "url",
                                                    user.getH5Url(4) + "/" + user.getToken_app()+"?x=0&y=0"));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike the other two grids, clicks here are handled by a listener attached to each cell view
     * inside getView rather than to the GridView.
     */
    private void initKit() {
        myKitDataList = new ArrayList<Map<String, Object>>();
        myKitDataList.clear();
        for (int i = 0; i < myKitNames.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>(1);
            map.put("name", myKitNames[i]);
            map.put("icon", myKitIcons[i]);
            myKitDataList.add(map);
        }
        myKitAdapter = new SimpleAdapter(
                mContext,
                myKitDataList,
                R.layout.item_gridview_order_list,
                from,
                to

        ) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_gridview_order_list, null);
                }

                ImageView icon = convertView.findViewById(R.id.image);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                lp.height = (int) (screenWidth * 0.1);
                lp.width = (int) (screenWidth * 0.1);
                icon.setLayoutParams(lp);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                icon.setImageResource(myKitIcons[position]);
                TextView
                        text = convertView.findViewById(R.id.text);
                text.setText((String) myKitDataList.get(position).get("name"));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            //我要合作
                            case 0:
                                // Started through mContext, the host activity captured in
                                // onCreateView. The url is page base + "/" + token with no
                                // coordinate query.
                                mContext.startActivity(new Intent(
                                        mContext,
                                        WebViewActivity.class)
                                        .putExtra(
                                                "url",
                                                user.getH5Url(3) + "/" + user.getToken_app()));
                                break;
                            //消息
                            case 1:
                                mContext.startActivity(new Intent(mContext, MessageListActivity.class));
                                break;
                            //关于我们
                            case 2:
                                mContext.startActivity(new Intent(mContext, AboutActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
                return super.getView(position, convertView, parent);
            }
        };
        myKitGridView.setAdapter(myKitAdapter);
    }


    /**
     * Sizes the banner container from the screen width: height = (width − 30dp) × 0.26 + 20dp. For
     * example, 1080 px at density 3 makes 30dp = 90 px and 20dp = 60 px, so 990 × 0.26 + 60 =
     * 317.4, truncated to 317 px.
     */
    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        int spaceLeft = ScreenUtils.dp2px(mContext, 30);
        int spaceTop = ScreenUtils.dp2px(mContext, 20);
        int bannerSpace = screenWidth - spaceLeft;
        layoutParams.height = (int) ((bannerSpace * 0.26) + spaceTop);
        rlBanner.setLayoutParams(layoutParams);

        // Drawable resource ids; MyLoader hands each Integer straight to Glide.load, which treats
        // it as a resource id.
        List<Integer> list = new ArrayList<>();
        List<String> title = new ArrayList<>();
        list.add(R.drawable.mine_banner_1);
        list.add(R.drawable.mine_banner_2);
        list.add(R.drawable.mine_banner_3);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    //banner加载图片框架
    private class MyLoader extends ImageLoader {
        /**
         * Called by the banner for each image. It applies 6dp rounded corners after CenterCrop and
         * uses the same full disk caching as the avatar.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(context, 6));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(context)
                    .load(path)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * One handler for the six views wired in MineFragment_ViewBinding. name and company_name both
     * open the info editor, and the two web entries build their urls from the user field.
     */
    @OnClick({R.id.image_header, R.id.name, R.id.company_name, R.id.iv_setting, R.id.ll_vip_center, R.id.ll_vip_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_header:
                startActivity(new Intent(mContext, MyHeaderImageActivity.class));
                break;
            case R.id.name:
                startActivity(new Intent(mContext, MineInfoEditActivity.class));
                break;
            case R.id.company_name:
                startActivity(new Intent(mContext, MineInfoEditActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_vip_center:
                // Url is page base 6 + "/1/" + token, the only url here with an extra path segment
                // between base and token.
                startActivity(
                        new Intent(
                        getActivity(),
                        WebViewActivity.class)
                        .putExtra(
                                "url",
                                user.getH5Url(6) + "/1/" + user.getToken_app()));
                break;
            case R.id.ll_vip_card:
                startActivity(
                        new Intent(getActivity(),
                        WebViewActivity.class)
                        .putExtra(
                                "url",
                                user.getH5Url(1) + "/" + user.getToken_app()));
                break;
            default:
                break;
        }
    }
}
