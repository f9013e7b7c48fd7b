/*
 * Renders the Intent's "content" string as a square QR bitmap.
 */
package com.evdalia.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.R;
import com.evdalia.ui.activity.base.HeaderActivity;
import com.evdalia.utils.ScreenUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码：展示 Intent 中 "content" 的二维码
 */
public class QrCodeActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code, "二维码");
        ButterKnife.bind(this);
        // Side length in pixels: on a 1080-pixel-wide screen, 1080 × 0.8 = 864, truncated by the
        // int cast.
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        ((ImageView) findViewById(R.id.image_content)).setImageBitmap(CodeUtils.createImage(getIntent().getStringExtra("content"), width, width, null));
    }

    /**
     * Bound after the header setup, so it replaces the base class's back listener with one that
     * also finishes; taps on the title are ignored.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_header_title})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_header_left) {
            finish();
        }
    }
}
