/*
 * Binds the views of a ModifyPayPwdActivity to its fields and forwards taps on the commit area and
 * the left header icon to onViewClicked. The required-view lookups fail immediately if the layout
 * lacks an id. Each click listener is debounced through ButterKnife's DebouncingOnClickListener.
 * The views that received listeners are stored so that unbind(), which may run only once, can
 * detach them and null every bound field on the activity.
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

public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdActivity target;

  /**
   * Kept so unbind() can detach the commit listener; headerLeftClickView below serves the same
   * purpose for the back icon.
   */
  private View commitClickView;
  private View headerLeftClickView;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(final ModifyPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // Looked up as a View so one instance serves both as the commit field after the cast and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", RelativeLayout.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd_2, "field 'etPwd2'", EditText.class);
    // Bound for clicks only; the activity has no field for this icon.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    headerLeftClickView = view;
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
    ModifyPayPwdActivity target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.commit = null;
    target.etPwd = null;
    target.etPwd2 = null;

    commitClickView.setOnClickListener(null);
    commitClickView = null;
    headerLeftClickView.setOnClickListener(null);
    headerLeftClickView = null;
  }
}
