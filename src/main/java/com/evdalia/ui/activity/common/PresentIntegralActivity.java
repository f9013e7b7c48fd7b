/*
 * Shows the user's avatar and a QR code built from a server response. onCreate binds the views,
 * moves the header below the status bar, reads the stored user and has Glide load the small avatar
 * with rounded corners. It then calls qrCode, which posts the user's token. On success the
 * returned string is encoded into a square bitmap shown in imageContent. The failure and finish
 * callbacks are empty, so a failed request leaves the code area blank with no message.
 */
package com.evdalia.ui.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.network.MyHttpUtils3;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.xutils.http.RequestParams;

public class PresentIntegralActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;


    MyHttpUtils3 myHttpUtils3;
    User user;
    @BindView(R.id.image_content)
    ImageView imageContent;
    @BindView(R.id.image_header)
    ImageView imageHeader;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.iv_header_left)
    RelativeLayout ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_right)
    RelativeLayout ivHeaderRight;
    String smsId = "";
    String smsCode = "";
    int type = 0;
    @BindView(R.id.product_share_btn)
    RelativeLayout productShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_integral);
        ButterKnife.bind(this);

        mContext = PresentIntegralActivity.this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) topRl.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        // The stored user must be non-null, because its avatar URL and app token are both read
        // without a check.
        user = MyApplication.preferences.getUser();
        RequestOptions options;
        // The 40 dp corner radius is converted to pixels for the current screen. CenterCrop runs
        // first, so the corners are rounded on the cropped image that fills the view.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(mContext, 40F));
        options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The white placeholder shows until the image arrives. DiskCacheStrategy.ALL caches both
        // the source image and the transformed result.
        Glide.with(mContext).load(user.getUser_img_url_small()).apply(options).into(imageHeader);
        qrCode();
    }

    private void qrCode() {
        MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3(mContext);
        RequestParams params = new RequestParams("https://api.shop.example/user/app/first");
        // The request always sends this fixed "code" value together with the user's token; the
        // response body is passed as a string to onHandleSuccess.
        params.addBodyParameter("code", "01010");
        params.addBodyParameter("token", user.getToken_app());
        myHttpUtils3.sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String obj) {
                // The bitmap side is 80% of the screen width, truncated to an int; for example, a
                // 1080 px wide screen gives an 864 by 864 image.
                int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
                Bitmap bitmap = CodeUtils.createImage(obj, width, width, null);
                imageContent.setImageBitmap(bitmap);
            }

            @Override
            public void onHandleFailure(String errorCode) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * All three header views arrive here, but only the left one acts, by finishing the activity;
     * clicks on the title and the right view are consumed with no effect.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_header_title, R.id.iv_header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left: {
                PresentIntegralActivity.this.finish();
                break;
            }
            case R.id.tv_header_title: {
                break;
            }
            case R.id.iv_header_right: {
                break;
            }
        }
    }
}
