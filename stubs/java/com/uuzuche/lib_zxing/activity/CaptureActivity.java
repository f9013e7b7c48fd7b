// Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing.activity), the camera QR scanner (a device):
// it answers at once with the text its own Intent carries as "scan_result" (RESULT_OK, result_type
// RESULT_SUCCESS, result_string the text), or RESULT_CANCELED when it carries none.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("scan_result");
        if (text == null) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, text));
        finish();
    }
}
