/*
 * Connects CheckPayPwdActivity's annotated fields and its click method to views in the layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * finds top_rl, et_pwd and commit and sends clicks on commit and iv_header_left to onViewClicked.
 * unbind() clears the fields and listeners and may run only once.
 */
package com.evdalia.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class CheckPayPwdActivity_ViewBinding implements Unbinder {
  private CheckPayPwdActivity target;

  /**
   * Kept so unbind() can remove this view's click listener.
   */
  private View viewCommit;

  private View viewIvHeaderLeft;

  @UiThread
  public CheckPayPwdActivity_ViewBinding(CheckPayPwdActivity target) {
    // Uses the decor view so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPayPwdActivity_ViewBinding(final CheckPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", RelativeLayout.class);
    viewCommit = view;
    // Debouncing drops rapid repeated clicks, so one tap on commit gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPayPwdActivity target = this.target;
    // A second unbind() call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.etPwd = null;
    target.commit = null;

    // Removing the listeners drops their references to the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
  }
}
