/*
 * Shows the user's messages as a pull-to-refresh, load-more list, optionally limited to one
 * institution passed as the "inst_id" extra. onCreate binds the views and reads the stored user.
 * It then wires the adapter and refresh listeners in declareView and starts an automatic refresh,
 * which calls getMessage. The activity's mMessageList is the working list, and every change to it
 * is pushed to MessageListAdapter with setList, because the adapter keeps its own copy. Tapping a
 * row marks it read locally, tells the server and opens MessageDetailActivity. Deleting a row asks
 * for confirmation and removes it only after the server answers with msg_code "0000".
 */
package com.evdalia.ui.activity.business.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.business.message.Message;
import com.evdalia.model.user.User;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.dialog.MessageAlertDialog;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MessageListActivity extends BaseActivity {
    /**
     * Institution filter taken from the "inst_id" extra; when it is null or empty, getMessage
     * sends no inst_id parameter at all.
     */
    String instId;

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
    @BindView(R.id.blank)
    LinearLayout blank;
    @BindView(R.id.message_recyclerview)
    RecyclerView mMessageListView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Working list of loaded messages: getMessage appends to it and refresh clears it. Its indexes
     * match adapter positions because the adapter is resynced from it after each change.
     */
    private List<Message> mMessageList = new ArrayList<Message>();
    private MessageListAdapter mMessageListAdapter;
    /**
     * Logged-in user read from preferences in onCreate; every request below takes its token_app
     * from it, so it must be set before any request is sent.
     */
    User user;
    private Context mContext;
    MyHttpUtils3 myHttpUtils3;
    ToastUtil toastUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_message_list);
        ButterKnife.bind(this);
        mContext = this;
        myHttpUtils3 = new MyHttpUtils3(mContext);
        toastUtil = new ToastUtil();
        // Pushes the header container down by the status bar height so the header is not drawn
        // underneath the status bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(MessageListActivity.this);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (topRl.getLayoutParams());
        mlp.setMargins(0, statusHeight, 0, 0);
        user = MyApplication.preferences.getUser();
        instId = getIntent().getStringExtra("inst_id");
        // declareView must run before autoRefresh, because autoRefresh fires the refresh listener
        // registered there, and that listener loads the first batch.
        declareView();
        smartRefreshLayout.autoRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                MessageListActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Creates the adapter with its tap and delete callbacks, attaches it to the RecyclerView with
     * a vertical LinearLayoutManager, and enables both pull-to-refresh and load-more.
     */
    private void declareView() {
        mMessageListAdapter = new MessageListAdapter(mContext);
        mMessageListAdapter.setOnItemClickListener(new MessageListAdapter.onItemClickListener() {
            @Override
            public void onSelected(Message item, int position) {
                // Sets notify_read to "2" in the working list and resyncs the adapter, so the
                // unread badge disappears at once, before the server replies and whatever it
                // replies.
                mMessageList.get(position).setNotify_read("2");
                mMessageListAdapter.setList(mMessageList);
                mMessageListAdapter.notifyDataSetChanged();
                RequestParams requestParams = new RequestParams("https://shop.example/user/app");
                requestParams.addBodyParameter("code", "01007");
                requestParams.addBodyParameter("token", user.getToken_app());
                requestParams.addBodyParameter("notify_id", mMessageList.get(position).getNotify_id());
                // type 1: mark the message as read
                requestParams.addBodyParameter("type", "1");
                // The read request is not awaited: the detail screen is started right after it is
                // sent, and a success reply changes nothing locally.
                myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
                    @Override
                    public void onHandleSuccess(String data) {
                        ResponseListBaseBean bean = new Gson().fromJson(data, new TypeToken<ResponseListBaseBean>() {
                        }.getType());
                        if (bean.getMsg_code().equals("0000")) {
                        }
                    }

                    @Override
                    public void onHandleFailure(String msg) {
                        toastUtil.Toast(msg, mContext);
                        finishSmartRefresh();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // The tapped message travels to the detail screen as the "message" extra.
                startActivity(new Intent(mContext, MessageDetailActivity.class).putExtra("message", item));
            }

            @Override
            public void onDelete(int position) {
                // Confirms before deleting: only the left button's listener sends the delete
                // request, and the right button is given no listener.
                new MessageAlertDialog(mContext)
                        .setTitle("确定删除此条消息？")
                        .setImageHeader(R.drawable.tips_icon_chenggong)
                        .setLeftButton("确定", new MessageAlertDialog.onDialogClickListener() {
                            @Override
                            public void onClick() {
                                RequestParams requestParams = new RequestParams("https://shop.example/user/app");
                                requestParams.addBodyParameter("code", "01007");
                                requestParams.addBodyParameter("token", user.getToken_app());
                                requestParams.addBodyParameter("notify_id", mMessageList.get(position).getNotify_id());
                                // type 2: delete the message
                                requestParams.addBodyParameter("type", "2");
                                myHttpUtils3.sendJava(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
                                    @Override
                                    public void onHandleSuccess(String data) {
                                        ResponseListBaseBean<Message> bean = new Gson().fromJson(data, new TypeToken<ResponseListBaseBean<Message>>() {
                                        }.getType());
                                        if (bean.getMsg_code().equals("0000")) {
                                            // Removes the row only if position still lies inside
                                            // the list. Example: with 3 messages, deleting
                                            // position 1 leaves 2 and keeps the blank view hidden;
                                            // deleting the only remaining message leaves 0 and
                                            // shows it.
                                            if (mMessageList != null && mMessageList.size() > position) {
                                                mMessageList.remove(position);
                                                mMessageListAdapter.setList(mMessageList);

                                                if (mMessageListView != null) {
                                                    // Reattaching and notifying rebinds every row, so
                                                    // rows below the removed one get their new positions
                                                    // for later taps and deletes.
                                                    mMessageListView.setAdapter(mMessageListAdapter);
                                                    mMessageListView.getAdapter().notifyDataSetChanged();
                                                }
                                            }

                                            if (mMessageList != null && mMessageList.size() > 0) {
                                                blank.setVisibility(View.GONE);
                                            } else {
                                                blank.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // Any msg_code other than "0000" keeps the row and
                                            // shows the server's message instead.
                                            new ToastUtil().Toast(bean.getMsg(), mContext);
                                        }
                                    }

                                    @Override
                                    public void onHandleFailure(String msg) {
                                        toastUtil.Toast(msg, mContext);
                                        finishSmartRefresh();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }
                        })
                        .setRightButton("取消", null)
                        .show();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mMessageListView.setLayoutManager(mLinearLayoutManager);
        mMessageListView.setAdapter(mMessageListAdapter);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: the working list and the adapter are emptied, and an empty
                // notify_id is sent.
                mMessageList.clear();
                mMessageListAdapter.setList(mMessageList);
                getMessage("");
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more sends the notify_id of the last loaded message as the cursor. For
                // example, with 20 messages loaded, the 20th message's notify_id is sent and any
                // reply is appended after it. With nothing loaded it sends an empty id, as refresh
                // does, but clears nothing.
                getMessage(mMessageList != null && mMessageList.size() > 0 ? mMessageList.get(mMessageList.size() - 1).getNotify_id() : "");
            }
        });

        if (mMessageListView != null) {
            mMessageListView.setAdapter(mMessageListAdapter);
            mMessageListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Fetches messages using id as the notify_id cursor (empty when called from refresh) and
     * appends any returned ones to the working list; it never clears the list itself, so refresh
     * does that first.
     */
    public void getMessage(String id) {
        RequestParams requestParams = new RequestParams("https://shop.example/user/app");
        requestParams.addBodyParameter("code", "01008");
        requestParams.addBodyParameter("token", user.getToken_app());
        requestParams.addBodyParameter("notify_id", id);
        if (!StringUtils.isEmpty(instId)) {
            requestParams.addBodyParameter("inst_id", instId);
        }
        myHttpUtils3.sendJavaNoLoading(requestParams, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String data) {
                ResponseListBaseBean<Message> bean = new Gson().fromJson(data, new TypeToken<ResponseListBaseBean<Message>>() {
                }.getType());
                List<Message> infos = bean.getData();
                // Missing or empty data is read in one of two ways: as the end of the list when
                // rows already exist (only a toast), or as no messages at all when the list is
                // empty (the blank placeholder is shown).
                if (infos != null && infos.size() > 0) {
                    mMessageList.addAll(infos);
                    mMessageListAdapter.setList(mMessageList);
                    blank.setVisibility(View.GONE);
                } else {
                    if (mMessageList != null && mMessageList.size() > 0) {
                        new ToastUtil().Toast("没有更多数据", mContext);
                    } else {
                        blank.setVisibility(View.VISIBLE);
                    }
                }
                // Ends both the refresh and the load-more indicator, because this method serves
                // both gestures.
                finishSmartRefresh();
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, mContext);
                finishSmartRefresh();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Stops both indicators so callers need not know which gesture started the request; guarded
     * against a null layout.
     */
    private void finishSmartRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }
}
