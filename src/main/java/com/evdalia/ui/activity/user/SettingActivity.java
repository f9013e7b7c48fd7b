/*
 * Settings screen: three rows open ModifyPhoneActivity in different modes, and logout clears the
 * stored session and returns to login.
 */
package com.evdalia.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdalia.MyApplication;
import com.evdalia.R;
import com.evdalia.ui.activity.base.HeaderActivity;
import com.evdalia.utils.ActivityCollectorUtil;

/**
 * 设置
 */
public class SettingActivity extends HeaderActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting, "设置");
        for (int id : new int[]{R.id.rl_modify_phone, R.id.rl_login_pwd, R.id.rl_pay_pwd, R.id.logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_phone:
                // The type extra selects the mode: 0 for the phone row, 2 for the login password
                // row and 1 for the pay password row.
                startActivity(new Intent(this, ModifyPhoneActivity.class).putExtra("type", 0));
                break;
            case R.id.rl_login_pwd:
                startActivity(new Intent(this, ModifyPhoneActivity.class).putExtra("type", 2));
                break;
            case R.id.rl_pay_pwd:
                startActivity(new Intent(this, ModifyPhoneActivity.class).putExtra("type", 1));
                break;
            case R.id.logout:
                // LoginActivity is started before finishAllActivity runs; since it is not yet
                // created, it is not yet registered with the collector, so it survives while every
                // collected activity, this one included, is finished.
                MyApplication.preferences.setUser(null);
                MyApplication.preferences.clearCache();
                startActivity(new Intent(this, LoginActivity.class));
                ActivityCollectorUtil.finishAllActivity();
                break;
        }
    }
}
