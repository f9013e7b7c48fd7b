/*
 * Connects PresentIntegralActivity's nine view fields to the layout and sends clicks on the back,
 * title and right header views to onViewClicked. Each lookup is required, so a missing id or a
 * wrong view type throws with the field's name during construction. unbind nulls every field and
 * detaches the three listeners, and it can run only once.
 */
package com.evdalia.ui.activity.common;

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

public class PresentIntegralActivity_ViewBinding implements Unbinder {
  private PresentIntegralActivity target;

  /**
   * Each of the three clickable header views is also kept here, so its listener can be removed
   * after the matching activity field is nulled.
   */
  private View viewIvHeaderLeft;

  private View viewTvHeaderTitle;

  private View viewIvHeaderRight;

  @UiThread
  public PresentIntegralActivity_ViewBinding(PresentIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentIntegralActivity_ViewBinding(final PresentIntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup with a type check, so an id that points at a
    // different view class fails here, naming the field.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.imageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'imageContent'", ImageView.class);
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    // The back view is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", RelativeLayout.class);
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view gets a listener even though onViewClicked does nothing for it, because it is
    // listed in the activity's click annotation.
    view = Utils.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle' and method 'onViewClicked'");
    target.tvHeaderTitle = Utils.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    viewTvHeaderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right header view is bound the same way; its click case in the activity is empty as
    // well.
    view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'ivHeaderRight' and method 'onViewClicked'");
    target.ivHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'ivHeaderRight'", RelativeLayout.class);
    viewIvHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button is only assigned to a field; no click handler is attached to it.
    target.productShareBtn = Utils.findRequiredViewAsType(source, R.id.product_share_btn, "field 'productShareBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentIntegralActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.imageContent = null;
    target.imageHeader = null;
    target.name = null;
    target.companyName = null;
    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.ivHeaderRight = null;
    target.productShareBtn = null;

    // Detaching all three listeners drops every reference from these views back to the activity.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewTvHeaderTitle.setOnClickListener(null);
    viewTvHeaderTitle = null;
    viewIvHeaderRight.setOnClickListener(null);
    viewIvHeaderRight = null;
  }
}
