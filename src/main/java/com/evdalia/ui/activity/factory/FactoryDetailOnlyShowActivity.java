/*
 * Shows one factory's details read-only. The factory id arrives as the intent extra "inst_id".
 * Each time the screen resumes with a non-empty id, it posts a detail request. On a "0000" reply
 * with at least one record, it fills the title, name, logo, address and trade type from the first
 * record. Tapping the back area closes the screen. The add-in-contacts area opens
 * FactoryApplyActivity with the same id, and coming back from it triggers onResume and a fresh
 * load.
 */
package com.evdalia.ui.activity.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evdalia.model.factory.FactoryDetailOnlyShow;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 工厂详情 只能查看状态
 */
public class FactoryDetailOnlyShowActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    RelativeLayout ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_right)
    RelativeLayout ivHeaderRight;
    @BindView(R.id.product_share_btn)
    RelativeLayout productShareBtn;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.add_in_contacts)
    LinearLayout addInContacts;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.send_message)
    LinearLayout sendMessage;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.trade_type)
    TextView tradeType;
    @BindView(R.id.address)
    TextView address;
    private Context mContext;
    ToastUtil toastUtil;
    MyHttpUtils3 myHttpUtils3;
    /**
     * Holds the first record of the last successful detail reply and stays null until one arrives.
     */
    FactoryDetailOnlyShow factoryDetail;
    /**
     * Factory id from the launching intent; requests are sent only when it is non-empty.
     */
    String inst_id;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_only_show_detail);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();

        // The top bar's layout params are changed in place before the first layout pass, so its
        // top margin equals the status bar height and the bar starts below it.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(FactoryDetailOnlyShowActivity.this);
        ViewGroup.MarginLayoutParams msp = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        msp.setMargins(0, statusBarHeight, 0, 0);
        user = MyApplication.preferences.getUser();
        inst_id = getIntent().getStringExtra("inst_id");


    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first, so the details reload after returning
        // from the apply screen. A null or empty id sends nothing and leaves the layout's
        // defaults.
        if (!StringUtils.isEmpty(inst_id)) {
            refreshFactoryDetail();
        }
    }

    @OnClick({R.id.send_message, R.id.iv_header_left, R.id.add_in_contacts})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.add_in_contacts:
                applyVip();
                break;
        }
    }

    private void applyVip() {
        // Passes the same id along so the apply screen works on this factory.
        startActivity(new Intent(mContext, FactoryApplyActivity.class)
                .putExtra("inst_id", inst_id));
    }

    private void refreshFactoryDetail() {
        RequestParams params = new RequestParams("https://app-server.example/user/app");

        params.addBodyParameter("code", "01131");
        // The token is read from the stored user when the request is built, not from the user
        // field cached in onCreate.
        params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        params.addBodyParameter("inst_id", inst_id);
        new MyHttpUtils3().sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                // The reply is parsed as a list envelope even though only its first record is
                // used.
                ResponseListBaseBean<FactoryDetailOnlyShow> bean = new Gson().fromJson(result, new TypeToken<ResponseListBaseBean<FactoryDetailOnlyShow>>() {
                }.getType());
                // Only the "0000" code renders anything. Any other code, or a null or empty data
                // list, leaves the views as they were.
                if (bean.getMsg_code().equals("0000")) {
                    List<FactoryDetailOnlyShow> data = bean.getData();
                    if (null != data && data.size() > 0) {
                        factoryDetail = bean.getData().get(0);

                        tvHeaderTitle.setText(factoryDetail.getInst_name());
                        name.setText(factoryDetail.getInst_name());

                        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 5));
                        // CenterCrop runs before RoundedCorners, so the 5 dp corners (converted to
                        // pixels by ScreenUtils.dp2px) are cut on the cropped image. The white
                        // placeholder shows until the load ends, and ALL caches both the source
                        // and the transformed image on disk.
                        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                                roundedCorners)
                                .placeholder(R.color.white)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(mContext)
                                .load(factoryDetail.getInst_logo_url())
                                .apply(options)
                                .into(header);
                        // Both texts get a fixed label prefix. A null value from the record
                        // appears as the text "null" through string concatenation.
                        address.setText("地址：" + factoryDetail.getAddr_all());
                        tradeType.setText("行业类型：" + factoryDetail.getTrade_type_name());


                    }
                }
            }

            @Override
            public void onHandleFailure(String ex) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
