/*
 * Shows the given message as a short toast in the given context.
 */
package com.evdalia.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public void Toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
