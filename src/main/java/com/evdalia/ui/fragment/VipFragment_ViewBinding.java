/*
 * Attaches VipFragment to its inflated layout. The constructor assigns rv_main, tv_index, topRl
 * and btAdd from the view tree. It also routes clicks on bt_add and tv_header_title to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and throws
 * if it is called again. iv_main is not handled here, so it stays set on the fragment after
 * unbind.
 */
package com.evdalia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  private View btAddView;
  private View tvHeaderTitleView;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // bt_add is looked up once and used both for the btAdd field and for the click listener.
    // castView checks that the view is a RelativeLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", RelativeLayout.class);
    btAddView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.tv_index = null;
    target.topRl = null;
    target.btAdd = null;

    // Listeners are removed through the stored views, because the fragment's btAdd field has just
    // been nulled.
    btAddView.setOnClickListener(null);
    btAddView = null;
    tvHeaderTitleView.setOnClickListener(null);
    tvHeaderTitleView = null;
  }
}
