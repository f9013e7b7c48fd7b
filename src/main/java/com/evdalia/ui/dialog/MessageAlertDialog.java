/*
 * Each setter changes one view of the inflated layout and returns this, so calls chain before
 * show(). The image and buttons become visible only when their setter is called; parts never set
 * keep the layout's own visibility.
 */
package com.evdalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalia.R;

/**
 * A message with an image, a title and one or two buttons; a button closes the dialog,
 * then calls its listener (if any).
 */
public class MessageAlertDialog extends Dialog {

    /**
     * Callback for a button; may be null when no action is wanted.
     */
    public interface onDialogClickListener {
        void onClick();
    }

    public MessageAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, which is why it opens the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message_alert);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public MessageAlertDialog setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public MessageAlertDialog setImageHeader(int drawableRes) {
        ImageView image = findViewById(R.id.dialog_image);
        image.setImageResource(drawableRes);
        image.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageAlertDialog setLeftButton(String text, onDialogClickListener listener) {
        return setButton(R.id.left_button, text, listener);
    }

    public MessageAlertDialog setRightButton(String text, onDialogClickListener listener) {
        return setButton(R.id.right_button, text, listener);
    }

    /**
     * Shared by both button setters: shows the button with its text and wires a click that
     * dismisses the dialog first, then calls the listener if it is not null.
     */
    private MessageAlertDialog setButton(int id, String text, final onDialogClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }
}
