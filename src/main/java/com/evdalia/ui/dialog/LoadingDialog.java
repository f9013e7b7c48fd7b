/*
 * Builds a borderless, transparent-backed dialog holding only a ProgressBar, with guards against
 * showing or dismissing it over a finishing activity.
 */
package com.evdalia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    /**
     * Private, so createDialog is the only way to get one fully set up.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches don't close it; the back key still can, since cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showDialog(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
    }

    public void dismissDialog(Activity activity) {
        if (!activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }
}
