/*
 * Wires DiscoveryFragment to its views in ButterKnife's pattern. The constructor looks up the two
 * required fields and four clickable views in the inflated source, and each click goes to
 * target.onViewClicked. The clickable views are kept so that unbind can remove their listeners and
 * clear every reference. A missing required id makes the lookup throw while binding.
 */
package com.evdalia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  private View ivHeaderLeft;
  private View tvHeaderTitle;
  private View ivHeaderRight;
  private View saoyisao;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the error thrown when the id is missing or the view
    // has the wrong type.
    target.bell = Utils.findRequiredViewAsType(source, R.id.bell, "field 'bell'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    ivHeaderLeft = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post has run on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_title, "method 'onViewClicked'");
    tvHeaderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onViewClicked'");
    ivHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    saoyisao = view;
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
    DiscoveryFragment target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bell = null;
    target.topRl = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    ivHeaderLeft.setOnClickListener(null);
    ivHeaderLeft = null;
    tvHeaderTitle.setOnClickListener(null);
    tvHeaderTitle = null;
    ivHeaderRight.setOnClickListener(null);
    ivHeaderRight = null;
    saoyisao.setOnClickListener(null);
    saoyisao = null;
  }
}
