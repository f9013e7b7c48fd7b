/*
 * Searches by the name typed into the box and lists the matching Factory entries with logo and
 * name; tapping an entry opens FactoryDetailActivity with its inst_id. A click on the search
 * button checks the text and posts it with the stored user's token. The reply is parsed into a
 * list and handed to showList, which replaces both the adapter and the item listener on each
 * search.
 */
package com.evdalia.ui.activity.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.model.base.ResponseListBaseBean;
import com.evdalia.model.factory.Factory;
import com.evdalia.ui.activity.base.HeaderActivity;
import com.evdalia.utils.ToastUtil;
import com.evdalia.utils.network.MyHttpUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 搜索门店
 */
public class FactorySearchActivity extends HeaderActivity implements View.OnClickListener {
    private EditText etSearch;
    private ListView listView;
    private ToastUtil toastUtil = new ToastUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_search, "搜索门店");
        etSearch = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.bt_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Blank or whitespace-only input stops here with a prompt, and no request is sent.
        if (etSearch.getText().toString().trim().length() == 0) {
            toastUtil.Toast("请输入门店名称", this);
            return;
        }
        RequestParams params = new RequestParams("https://app-server.example/user/app");
        params.addBodyParameter("code", "01091");
        // Requires a stored user, whose app token goes with every search.
        params.addBodyParameter("token", MyApplication.preferences.getUser().getToken_app());
        // The text is sent trimmed, so "  abc " searches for "abc".
        params.addBodyParameter("sel_text", etSearch.getText().toString().trim());
        new MyHttpUtils3(this).sendJava(params, new MyHttpUtils3.HttpJavaCallBack() {
            @Override
            public void onHandleSuccess(String result) {
                ResponseListBaseBean<Factory> bean = new Gson().fromJson(result, new TypeToken<ResponseListBaseBean<Factory>>() {
                }.getType());
                // An empty or missing list only adds a toast; showList still runs, so earlier
                // results are cleared.
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    toastUtil.Toast("未搜到结果", FactorySearchActivity.this);
                }
                showList(bean.getData());
            }

            @Override
            public void onHandleFailure(String msg) {
                toastUtil.Toast(msg, FactorySearchActivity.this);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * A null list clears the view by removing the adapter. Otherwise each row shows the factory's
     * name and its logo, loaded by Glide with white as placeholder.
     */
    private void showList(final List<Factory> factories) {
        listView.setAdapter(factories == null ? null : new ArrayAdapter<Factory>(this, R.layout.item_factory_search, factories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates only on first use.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_factory_search, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getInst_name());
                Glide.with(FactorySearchActivity.this).load(getItem(position).getInst_logo_url())
                        .apply(new RequestOptions().placeholder(R.color.white))
                        .into((ImageView) convertView.findViewById(R.id.iv_header));
                return convertView;
            }
        });
        // The listener captures this call's list, so a position always indexes the list currently
        // shown; with a null list there are no rows to tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(FactorySearchActivity.this, FactoryDetailActivity.class)
                        .putExtra("inst_id", factories.get(position).getInst_id()));
            }
        });
    }
}
