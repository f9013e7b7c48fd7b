/*
 * Connects MyDetailActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each id, casts it to the field's type and assigns it on the target. Clicks
 * on the back button and title go through a debouncing listener to onViewClicked. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may only run once.
 * ButterKnife.bind(activity) creates this binding with the window's decor view as the root.
 */
package com.evdalia.ui.activity.friend;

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

public class MyDetailActivity_ViewBinding implements Unbinder {
  private MyDetailActivity target;

  private View viewIvHeaderLeft;

  private View viewTvHeaderTitle;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public MyDetailActivity_ViewBinding(MyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from the layout; the description string only
   * appears in that error.
   */
  @UiThread
  public MyDetailActivity_ViewBinding(final MyDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", RelativeLayout.class);
    // Kept here so unbind can still detach the listener after the target's field has been nulled.
    viewIvHeaderLeft = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle' and method 'onViewClicked'");
    target.tvHeaderTitle = Utils.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    viewTvHeaderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.topRl = null;
    target.header = null;
    target.name = null;
    target.phone = null;
    target.address = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewTvHeaderTitle.setOnClickListener(null);
    viewTvHeaderTitle = null;
  }
}
