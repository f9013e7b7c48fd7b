/*
 * Connects MineInfoEditActivity's annotated fields to views found in its layout. It also routes
 * clicks on six views to the activity's onClick. unbind reverses every field and listener set
 * here, so the activity and its views are not kept through this object.
 */
package com.evdalia.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class MineInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call fails on this check.
   */
  private MineInfoEditActivity target;

  private View viewCommit;

  private View viewRlEmail;

  private View viewIvHeaderLeft;

  private View viewHeaderLayout;

  private View viewNameLayout;

  private View viewSexLayout;

  @UiThread
  public MineInfoEditActivity_ViewBinding(MineInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoEditActivity_ViewBinding(final MineInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type. The quoted
    // description names the field in that error.
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.registerTime = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'registerTime'", TextView.class);
    // commit is both a field and a click source, so it is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one tap
    // cannot open a screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    // Views bound only for clicks are still stored, so unbind can remove their listeners.
    viewRlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClick'");
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_layout, "method 'onClick'");
    viewHeaderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onClick'");
    viewNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHeader = null;
    target.name = null;
    target.sex = null;
    target.phoneNumber = null;
    target.registerTime = null;
    target.commit = null;
    target.topRl = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewRlEmail.setOnClickListener(null);
    viewRlEmail = null;
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewHeaderLayout.setOnClickListener(null);
    viewHeaderLayout = null;
    viewNameLayout.setOnClickListener(null);
    viewNameLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
  }
}
