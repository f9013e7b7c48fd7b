/*
 * Sets up the discovery screen. It inflates the layout, lets ButterKnife bind views and clicks,
 * pushes the top bar below the status bar, and asks for any permissions not yet granted. The title
 * click opens a RongIM private chat, and the scan button opens the ZXing capture screen for a
 * result. A successful scan opens WebViewActivity with the scanned text. When isOwnPage finds a
 * matching H5 page for the user, the text is followed by "/1/" and the user's app token.
 */
package com.evdalia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.webview.WebViewActivity;
import com.evdalia.utils.CheckPermissionUtils;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.rong.imkit.RongIM;

public class DiscoveryFragment extends BaseFragment {

    /**
     * Links the capture launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE = 111;
    @BindView(R.id.bell)
    ImageView bell;
    private View mainView;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    Unbinder unbinder;
    private Gson gson;
    private Context mContext;
    private MyHttpUtils3 myHttpUtils;
    private ToastUtil toastUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Binding must come before topRl is read below; the Unbinder is kept so that onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, mainView);
        mContext = getActivity();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        // The top margin equals the status bar height, so the header starts just under it.
        params.setMargins(0, statusBarHeight, 0, 0);
        gson=new Gson();
        myHttpUtils=new MyHttpUtils3(mContext);
        toastUtil=new ToastUtil();
        initPermission();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();

    }

    @OnClick({R.id.iv_header_left, R.id.tv_header_title, R.id.iv_header_right, R.id.saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                break;
            case R.id.tv_header_title:
                // Uses a fixed target id and title for the chat.
                RongIM.getInstance().startPrivateChat(mContext, "10010", "10010");
                break;
            case R.id.iv_header_right:
                break;
            case R.id.saoyisao:
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_CODE.
                startActivityForResult(new Intent(getActivity().getApplication(), CaptureActivity.class), REQUEST_CODE);
                break;
        }

    }
    private void initPermission() {
        // An empty array means nothing is left to ask; otherwise the activity requests them, and
        // the results go to the activity.
        String permissions[] = CheckPermissionUtils.checkPermission(getActivity());

        if (permissions.length == 0) {
            return;
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, 100);
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Only the success type opens a page, type 2 shows a failure toast, and any other type
            // does nothing.
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                // The token is appended only when isOwnPage matches, so scanned pages from other
                // hosts get the raw text.
                User user = MyApplication.preferences.getUser();
                //只有本应用的网页才带上token
                getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", isOwnPage(Uri.parse(result), user) ? result + "/1/" + user.getToken_app() : result));

            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A match needs the same scheme and the same authority (host, port and user info) as any one
     * H5 entry. So http and https on the same host do not match, and text with no authority, or a
     * user with no H5 list, gives false.
     */
    private boolean isOwnPage(Uri scanned, User user) {
        if (scanned.getAuthority() == null || user.getH5() == null) {
            return false;
        }
        for (User.H5Bean h5 : user.getH5()) {
            Uri page = Uri.parse(h5.getUrl());
            if (scanned.getAuthority().equals(page.getAuthority()) && TextUtils.equals(scanned.getScheme(), page.getScheme())) {
                return true;
            }
        }
        return false;
    }

}
