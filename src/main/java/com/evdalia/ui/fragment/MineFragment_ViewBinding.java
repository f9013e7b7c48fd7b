/*
 * Binds MineFragment's annotated fields to views in its inflated layout and routes clicks on six
 * views to onViewClicked. The constructor looks up each view by id, casts it to the field's type,
 * and keeps the clickable ones so unbind can detach their listeners. unbind clears the fragment's
 * fields and listeners and can succeed only once.
 */
package com.evdalia.ui.fragment;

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
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Held only so unbind can remove listeners. The last three have no matching field in the
   * fragment and exist there only as click targets.
   */
  private View imageHeaderView;
  private View nameView;
  private View companyNameView;
  private View ivSettingView;
  private View llVipCenterView;
  private View llVipCardView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is absent
    // from source, so a layout lacking any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.image_header, "field 'imageHeader' and method 'onViewClicked'");
    target.imageHeader = Utils.castView(view, R.id.image_header, "field 'imageHeader'", ImageView.class);
    imageHeaderView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the next main-thread
    // post, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned to fields; they get no listener, so no view reference is
    // kept for them.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_name, "field 'companyName' and method 'onViewClicked'");
    target.companyName = Utils.castView(view, R.id.company_name, "field 'companyName'", TextView.class);
    companyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_center, "method 'onViewClicked'");
    llVipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_card, "method 'onViewClicked'");
    llVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling target first makes any second call throw IllegalStateException. After this the
   * fragment's bound view fields are null, which is why late callbacks check getView() before
   * touching them.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHeader = null;
    target.topRl = null;
    target.banner = null;
    target.rlBanner = null;
    target.name = null;
    target.companyName = null;

    imageHeaderView.setOnClickListener(null);
    imageHeaderView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llVipCenterView.setOnClickListener(null);
    llVipCenterView = null;
    llVipCardView.setOnClickListener(null);
    llVipCardView = null;
  }
}
