/*
 * Every subclass registers itself with ActivityCollectorUtil when created and unregisters when
 * destroyed, so the collector's record of live activities follows the lifecycle.
 */
package com.evdalia.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evdalia.utils.ActivityCollectorUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtil.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }
}
