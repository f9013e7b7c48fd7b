/*
 * Shows one factory, chosen by the inst_id extra, and lets the user either message it or apply to
 * join it. The id is read in onCreate, and every onResume reloads the detail with request code
 * 01092, so returning from the apply screen refreshes the state. The first FactoryDetail in the
 * response fills the title, name, rounded logo, status and description, and its ass field decides
 * which of the two action buttons is visible. The send-message click passes on factoryDetail,
 * which that callback stores, while the join button opens FactoryApplyActivity with the same
 * inst_id.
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
import com.evdalia.model.factory.FactoryDetail;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavenia.ui.JXManager;

import java.util.List;

import org.xutils.http.RequestParams;

public class FactoryDetailActivity extends BaseActivity {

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
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.inst_text)
    TextView instText;
    private Context mContext;

    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;
    User user;
    String inst_id;
    /**
     * Null until the first successful load, then replaced on each resume by a fresh copy from the
     * server.
     */
    FactoryDetail factoryDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        user = MyApplication.preferences.getUser();
        inst_id = getIntent().getStringExtra("inst_id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an id no request is made, and the screen keeps what the layout shows by default.
        if(StringUtils.isEmpty(inst_id)){
            return;
        }
        // Loading in onResume rather than onCreate fetches again after the apply screen closes, so
        // the status reflects a new application.
        refreshFactoryDetail();
    }

    @OnClick({R.id.iv_header_left,R.id.send_message,R.id.add_in_contacts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.send_message:
                String[] customerFirst = factoryDetail.getCustomerFirst();
                // Needs at least two entries in customerFirst, with the first two non-empty;
                // otherwise the tap is ignored. For example, a one-element array or {"a", ""}
                // returns without opening anything.
                if(customerFirst == null || customerFirst.length <=1 || StringUtils.isEmpty(customerFirst[0]) || StringUtils.isEmpty(customerFirst[1]) ){
                    return;
                }
                JXManager.startActivity(mContext, factoryDetail);
                break;
            case R.id.add_in_contacts:
                applyVip();
                break;
        }
    }

    private void applyVip(){
        // Passes the same inst_id so the apply screen submits for this factory; no content extra
        // is set, so its text box starts empty.
        startActivity(new Intent(mContext,FactoryApplyActivity.class).putExtra("inst_id",inst_id));
    }

    private void refreshFactoryDetail() {
        RequestParams requestParams = new RequestParams("https://shop-api.example/user/app/im");
        requestParams.addBodyParameter("code", "01092");
        requestParams.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        requestParams.addBodyParameter("inst_id", inst_id);
        new MyHttpUtils3().sendJavaNoLoading(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                // Typed as ResponseListBaseBean<FactoryDetail> so that Gson builds FactoryDetail
                // objects in the data list; only element 0 is used.
                ResponseListBaseBean<FactoryDetail> responseListBean = new Gson().fromJson(result,  new TypeToken<ResponseListBaseBean<FactoryDetail>>() { }.getType());
                if (responseListBean.getMsg_code().equals("0000")) {
                    List<FactoryDetail> data = responseListBean.getData();
                    // An empty or missing list leaves factoryDetail and the views as they were.
                    if(data!= null && data.size() > 0){
                        factoryDetail = responseListBean.getData().get(0);

                        tvHeaderTitle.setText(factoryDetail.getInst_name());
                        name.setText(factoryDetail.getInst_name());
                        // The corner radius is 5 dp converted to pixels for this screen's density.
                        RoundedCorners roundedCorners= new RoundedCorners(ScreenUtils.dp2px(mContext,5));
                        // CenterCrop runs before the rounding, so the corners apply to the cropped
                        // image. The white placeholder fills the slot while loading, and
                        // DiskCacheStrategy.ALL keeps both the source and the transformed image on
                        // disk for later resumes.
                        RequestOptions options = new RequestOptions()
                                .transforms(new CenterCrop(),roundedCorners)
                                .placeholder(R.color.white)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(mContext).load(factoryDetail.getInst_logo_url()).apply(options).into(header);
                        /** ass '1：展示发消息 2：展示加为联系人'*/
                        String ass = factoryDetail.getAss();
                        // Only "1" and "2" change the buttons; an empty or other value leaves each
                        // button's visibility as set by the layout or an earlier load.
                        if(!StringUtils.isEmpty(ass) && ass.equals("1")){
                            sendMessage.setVisibility(View.VISIBLE);
                            addInContacts.setVisibility(View.GONE);
                        }else if(!StringUtils.isEmpty(ass) && ass.equals("2")){
                            sendMessage.setVisibility(View.GONE);
                            addInContacts.setVisibility(View.VISIBLE);
                        }
                        /** ret_state 1：待审核 2：已拒绝 3：已通过  */
                        String ret_state = factoryDetail.getRet_state();
                        // Values other than 1, 2 and 3 leave the status text unchanged; only the 3
                        // branch sets a text colour.
                        if(ret_state.equals("1")){
                            status.setText("申请中。。");
                        }else if(ret_state.equals("2")){
                            status.setText("被拒绝");
                        }else if(ret_state.equals("3")){
                            status.setText("会员");
                            status.setTextColor(mContext.getResources().getColor(R.color.color_orange));
                        }
                        instText.setText(factoryDetail.getInst_text());
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandleFailure(String result) {
                // The failure text from the HTTP helper is shown as it is.
                toastUtil.Toast(result, mContext);
            }
        });
    }

}
