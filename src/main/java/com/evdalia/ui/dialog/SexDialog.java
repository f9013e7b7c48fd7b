/*
 * Both option views share one click handler that reads the tapped view's label, so the value
 * passed to the listener is whatever that TextView displays.
 */
package com.evdalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evdalia.R;

/**
 * A choice between 男 and 女 at the bottom of the screen; the chosen text goes to the listener.
 */
public class SexDialog extends Dialog implements View.OnClickListener {

    public interface SexListener {
        void click(String name);
    }

    /**
     * Must not be null, since every tap calls it.
     */
    private final SexListener listener;

    public SexDialog(Context context, SexListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sex);
        findViewById(R.id.sex_male).setOnClickListener(this);
        findViewById(R.id.sex_female).setOnClickListener(this);
    }

    /**
     * Use this instead of show(): it pins the window to the bottom and stretches it to full width
     * before showing.
     */
    public void showPopWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Assumes both option views are TextViews, as the cast requires.
        listener.click(((TextView) v).getText().toString());
    }
}
