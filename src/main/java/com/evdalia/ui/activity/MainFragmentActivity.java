/*
 * Hosts four tab fragments in one container and checks for an app update on start. Tab view i and
 * fragments[i] share an index, and each fragment is added under the tag "tab"+i. showTab hides the
 * shown fragment and shows or adds the chosen one; current records the shown index and survives
 * recreation through the saved state. checkVersion posts the installed version code without a
 * loading dialog and opens an update dialog when the first returned entry marks a new version.
 */
package com.evdalia.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evdalia.R;
import com.evdalia.model.Version;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.ui.dialog.UpdateDialog;
import com.evdalia.ui.fragment.DiscoveryFragment;
import com.evdalia.ui.fragment.MineFragment;
import com.evdalia.ui.fragment.ShoppingFragment;
import com.evdalia.ui.fragment.VipFragment;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 主页：商城、发现、通讯录、我的
 */
public class MainFragmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parallel to fragments: both arrays must keep the same order and length.
     */
    private final int[] tabIds = {R.id.tab_shopping, R.id.tab_discovery, R.id.tab_vip, R.id.tab_mine};
    private final Fragment[] fragments = {new ShoppingFragment(), new DiscoveryFragment(), new VipFragment(), new MineFragment()};
    /**
     * Stays -1 until the first showTab, so that call hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setOnClickListener(this);
            // After recreation the old fragments are already attached under their tags; using them
            // instead of the new instances stops a second copy from being added.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i); // after a recreate
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Uses the saved index, or 0 on a fresh start; because current is still -1, this call
        // always shows a tab.
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
        checkVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == view.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            findViewById(tabIds[current]).setSelected(false);
        }
        // A fragment is added only on its first selection; after that it is only shown or hidden,
        // so its view stays alive.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        }
        transaction.commit();
        findViewById(tabIds[index]).setSelected(true);
        current = index;
    }

    private void checkVersion() {
        int versionCode = 0;
        try {
            // If the lookup fails, the version code stays 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("https://api.shop.example/user/app/first");
        params.addBodyParameter("code", "00002");
        params.addBodyParameter("version_no", versionCode + "");
        new MyHttpUtils3(this).sendJavaNoLoading(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String data) {
                ResponseListBaseBean<Version> bean = new Gson().fromJson(data, new TypeToken<ResponseListBaseBean<Version>>() {
                }.getType());
                List<Version> list = bean.getData();
                // Only the first entry counts, and only when its isnew value is the string "1".
                if (list != null && list.size() > 0 && "1".equals(list.get(0).getIsnew())) {
                    new UpdateDialog(MainFragmentActivity.this, list.get(0), new UpdateDialog.ContactDialogListener() {
                        @Override
                        public void ok() {
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandleFailure(String failure) {
            }
        });
    }
}
