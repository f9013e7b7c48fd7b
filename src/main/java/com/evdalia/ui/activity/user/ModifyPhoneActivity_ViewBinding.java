/*
 * Attaches the views of a ModifyPhoneActivity to its fields and routes taps on the get-code text,
 * the commit area and the left header icon to its single onViewClicked method. That method tells
 * the three sources apart by view id. All lookups are required, so a layout missing any of these
 * ids makes construction throw. The three click sources are remembered so that unbind() can remove
 * their debounced listeners and null the activity's fields. unbind() may be called only once.
 */
package com.evdalia.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * One stored view per click source, so unbind() can remove each listener.
   */
  private View tvGetMsgClickView;
  private View commitClickView;
  private View headerLeftClickView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    // tvGetMsg is both a field and a click source, so it is found once as a View, cast for the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_msg, "field 'tvGetMsg' and method 'onViewClicked'");
    target.tvGetMsg = Utils.castView(view, R.id.tv_get_msg, "field 'tvGetMsg'", TextView.class);
    tvGetMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", RelativeLayout.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is bound for clicks only and gets no field on the activity.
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
    ModifyPhoneActivity target = this.target;
    // Throws on a second unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.etPhoneNumber = null;
    target.etMsgCode = null;
    target.tvGetMsg = null;
    target.commit = null;

    // Listeners are detached as well as the fields nulled, so these views no longer call back into
    // the activity.
    tvGetMsgClickView.setOnClickListener(null);
    tvGetMsgClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    headerLeftClickView.setOnClickListener(null);
    headerLeftClickView = null;
  }
}
