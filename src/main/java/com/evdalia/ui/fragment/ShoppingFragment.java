/*
 * Builds the shopping screen. onCreateView inflates the layout and binds its views through
 * ButterKnife. It then moves the header below the status bar and sizes a single image from the
 * screen width. onDestroyView releases the bindings. A tap on the header title opens a private
 * chat through RongIM, and onViewClicked is reached only through the click listeners that the
 * binding class attaches.
 */
package com.evdalia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdalia.R;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

public class ShoppingFragment extends BaseFragment {

    private View mainView;
    /**
     * Holds the binder returned in onCreateView. onDestroyView calls unbind on it, so it must be
     * set before the view is torn down.
     */
    Unbinder unbinder;

    private Gson gson;
    private MyHttpUtils3 myHttpUtils;
    private ToastUtil toastUtil;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.bell)
    ImageView bell;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.ll)
    LinearLayout ll;

    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_shopping, container, false);
        unbinder = ButterKnife.bind(this, mainView);
        mContext = getActivity();

        // Uses the status bar height as the header's top margin so the header does not sit under
        // the system bar. The margin params object is edited in place.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);

        gson = new Gson();
        myHttpUtils = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The image height is 4.07 times the screen width, truncated to an int. For example, a
        // 1080 px wide screen gives 1080 * 4.07 = 4395.6, which becomes 4395 px.
        layoutParams.height= (int) (screenWidth*4.07);
        image.setLayoutParams(layoutParams);



        return mainView;
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the click listeners. Calling unbind a second
        // time throws IllegalStateException.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_header_left, R.id.iv_header_right,R.id.tv_header_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                break;
            case R.id.iv_header_right:
                break;
            case R.id.tv_header_title:
                // Opens a one-to-one chat. The same fixed string is passed as both the target id
                // and the title.
                RongIM.getInstance().startPrivateChat(mContext, "10010", "10010");

                break;
        }
    }
}
