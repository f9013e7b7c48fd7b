/*
 * Connects ShoppingFragment to its inflated layout. The constructor looks up four views by id and
 * assigns them to the fragment's fields. It then attaches click listeners to three header views,
 * and all three forward to onViewClicked. unbind reverses this by nulling the fragment fields and
 * detaching the listeners, and it may run only once. The three listener views are kept in fields
 * only so that unbind can reach them.
 */
package com.evdalia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null here as a repeated call.
   */
  private ShoppingFragment target;

  private View ivHeaderLeftView;
  private View tvHeaderTitleView;
  private View ivHeaderRightView;

  @UiThread
  public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change that drops one of these ids therefore fails at bind time.
    target.bell = Utils.findRequiredViewAsType(source, R.id.bell, "field 'bell'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    ivHeaderLeftView = view;
    // Each listener is a DebouncingOnClickListener, which filters rapid repeat clicks before
    // calling doClick. The clicked view is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_title, "method 'onViewClicked'");
    tvHeaderTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onViewClicked'");
    ivHeaderRightView = view;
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
    ShoppingFragment target = this.target;
    // Copies the target into a local before clearing the field, so the fragment's view fields can
    // still be nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bell = null;
    target.topRl = null;
    target.image = null;
    target.ll = null;

    // Detaching the listeners stops these views from holding anonymous classes that capture the
    // fragment.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    tvHeaderTitleView.setOnClickListener(null);
    tvHeaderTitleView = null;
    ivHeaderRightView.setOnClickListener(null);
    ivHeaderRightView = null;
  }
}
