/*
 * Shows a list of VIP friends sorted by pinyin, with a side letter index and sticky section
 * headers. On each onResume, the list is first rebuilt from the VIP list cached in
 * MyApplication.preferences. Then the server is asked for the list, with the first cached entry's
 * friend_time sent along. A successful reply replaces the cache and triggers another rebuild. Each
 * rebuild converts and sorts on an io thread, then refills contactList on the main thread; the
 * adapter reads that same list object.
 */
package com.evdalia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.user.User;
import com.evdalia.model.user.VipInfo;
import com.evdalia.ui.dialog.MenuPopwindowAdd;
import com.evdalia.ui.module.contact.StickyHeaderDecoration;
import com.evdalia.ui.module.contact.adapter.ContactAdapter;
import com.evdalia.ui.module.contact.cn.CNPinyin;
import com.evdalia.ui.module.contact.cn.CNPinyinFactory;
import com.evdalia.ui.module.contact.search.CharIndexView;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipFragment extends BaseFragment {
    /**
     * Found with findViewById rather than bound by annotation, so the binding class never assigns
     * or clears it.
     */
    CharIndexView iv_main;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.bt_add)
    RelativeLayout btAdd;

    private View mainView;
    Unbinder unbinder;


    private Subscription subscription;
    /**
     * Shared with ContactAdapter by reference. It is only cleared and refilled, never reassigned,
     * so the adapter always reads the current data.
     */
    private ArrayList<CNPinyin<VipInfo>> contactList = new ArrayList<>();
    private ContactAdapter adapter;
    private MyHttpUtils3 myHttpUtils3 = new MyHttpUtils3();
    private ToastUtil toastUtil = new ToastUtil();

    public Gson gson;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = inflater.inflate(R.layout.fragment_contact, container, false);
        mContext = getActivity();
        iv_main = mainView.findViewById(R.id.iv_main);

        gson = new Gson();


        // Binding happens after inflation. topRl, rv_main, tv_index and btAdd stay null until this
        // line runs.
        unbinder = ButterKnife.bind(this, mainView);

        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);


        // Declared final so that the letter index listener below can scroll it.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_main.setLayoutManager(manager);

        iv_main.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char c) {
                // Linear scan for the first contact whose first character equals the chosen
                // letter. Because the list is sorted, this is the start of that letter's group. If
                // no contact matches, the list does not scroll.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == c) {
                        // Scrolls to list index plus two with no offset. For example, a match at
                        // list index 3 puts adapter position 5 at the top.
                        manager.scrollToPositionWithOffset(i + 2, 0);
                        break;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String s) {
                // A null string hides the floating letter; any other value is shown in tv_index.
                if (s == null) {
                    tv_index.setVisibility(View.INVISIBLE);
                } else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(s);
                }
            }
        });
        adapter = new ContactAdapter(contactList, mContext);
        rv_main.setAdapter(adapter);
        // StickyHeaderDecoration is given the adapter so it can draw section headers over the
        // rows.
        rv_main.addItemDecoration(new StickyHeaderDecoration(adapter));

        adapter.notifyDataSetChanged();
        return mainView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds from the cached list first, so stored friends appear before the network reply
        // arrives.
        getPinyinList();
        initVipList();
    }

    /**
     * 请求好友列表
     */
    private void initVipList() {
        RequestParams params = new RequestParams("https://app-server.example/user/app/im");
        User user = MyApplication.preferences.getUser();
        params.addBodyParameter("code", "01066");
        params.addBodyParameter("token", user.getToken_app());
        params.addBodyParameter("type", "1");
        List<VipInfo> vipList = MyApplication.preferences.getVipList();
        // With a non-empty cache, the first entry's friend_time is sent; otherwise friend_time is
        // an empty string.
        if (vipList != null && vipList.size() > 0) {

            params.addBodyParameter("friend_time", MyApplication.preferences.getVipList().get(0).getFriend_time());

        } else {
            params.addBodyParameter("friend_time", "");
        }

        // The request shows no loading indicator. onFinish and onHandleFailure do nothing, so on
        // failure the list already shown stays as it is.
        myHttpUtils3.sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleSuccess(String result) {
                ResponseListBaseBean<VipInfo> bean = gson.fromJson(result, new TypeToken<ResponseListBaseBean<VipInfo>>() {
                }.getType());
                // The reply is stored and the list rebuilt only when msg_code equals 0000. Any
                // other code leaves the cache unchanged.
                if (bean.getMsg_code().equals("0000")) {
                    MyApplication.preferences.setVipList(bean.getData());
                    getPinyinList();

                }
            }

            @Override
            public void onHandleFailure(String message) {
            }
        });
    }


    /**
     * VIP好友数据转换拼音
     */
    private void getPinyinList() {
        // Each call overwrites subscription, so onDestroy can cancel only the most recent rebuild.
        subscription = Observable.create(new Observable.OnSubscribe<List<CNPinyin<VipInfo>>>() {
            @Override
            public void call(Subscriber<? super List<CNPinyin<VipInfo>>> subscriber) {
                // Skips the conversion if the subscriber has already unsubscribed by the time the
                // io thread runs it.
                if (!subscriber.isUnsubscribed()) {
                    //遍历数据，设置拼音
                    List<CNPinyin<VipInfo>> cnContactList = CNPinyinFactory.createCNPinyinList(MyApplication.preferences.getVipList());
                    //list排序
                    Collections.sort(cnContactList);
                    // Emits the sorted list once and then completes, so onNext runs at most once
                    // per rebuild.
                    subscriber.onNext(cnContactList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CNPinyin<VipInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CNPinyin<VipInfo>> cnContactList) {
                        // Runs on the main thread because of observeOn. Clearing and refilling in
                        // place keeps the adapter's reference valid before notifyDataSetChanged.
                        contactList.clear();
                        contactList.addAll(cnContactList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancels a pending rebuild so that onNext does not touch the adapter after the fragment
        // is destroyed.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_header_title, R.id.bt_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_header_title:
                break;
            case R.id.bt_add:
                //显示PopupWindow
                new MenuPopwindowAdd(getActivity(), btAdd).show();
                break;
        }
    }
}
