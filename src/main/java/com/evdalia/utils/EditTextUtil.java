/*
 * Focuses an edit field and asks its window to keep the soft keyboard shown.
 */
package com.evdalia.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

public class EditTextUtil {

    //获取焦点并弹出键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focusable-in-touch-mode must be set first, or requestFocus fails while the device is in
        // touch mode.
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
