/*
 * Popup holding the add menu layout, shown below the anchor given at construction; its add-friend
 * item closes the popup and opens FriendSearchActivity.
 */
package com.evdalia.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdalia.R;
import com.evdalia.ui.activity.friend.FriendSearchActivity;

/**
 * The contacts tab's add menu, dropped below its button: add a friend.
 */
public class MenuPopwindowAdd extends PopupWindow {

    private final View anchor;

    public MenuPopwindowAdd(final Activity activity, View anchor) {
        // Sized to its content; the final true makes the popup focusable, so the back key and
        // outside taps close it.
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_add, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        // A background is set so the focusable popup also dismisses on outside taps on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, FriendSearchActivity.class));
            }
        });
    }

    public void show() {
        showAsDropDown(anchor);
    }
}
