/*
 * Connects AboutActivity's view fields and back-button click to the inflated layout. The
 * constructor finds each view by id in the source hierarchy, writes it into the activity's field
 * and forwards back-button clicks to onViewClicked. unbind undoes all of this exactly once.
 * Construction must happen after the layout is set, because a missing id throws.
 */
package com.evdalia.ui.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The back view is kept here so unbind can still remove its listener after the activity's field
   * has been nulled.
   */
  private View viewIvHeaderLeft;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException whose message names this field and method
    // when the id is absent, so a layout change fails at startup and not later with a null.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", RelativeLayout.class);
    viewIvHeaderLeft = view;
    // The debouncing listener ignores further clicks until the one being handled has been posted,
    // so a double tap cannot call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", RelativeLayout.class);
    target.productShareBtn = Utils.findRequiredViewAsType(source, R.id.product_share_btn, "field 'productShareBtn'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind call fail here, before it touches the
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.ivHeaderRight = null;
    target.productShareBtn = null;
    target.topRl = null;

    // Removing the listener breaks the reference from the view back to the activity held by the
    // anonymous listener.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
  }
}
