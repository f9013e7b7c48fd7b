/*
 * Connects MyHeaderImageActivity's header bar and image view to the layout and sends back-view
 * clicks to onViewClicked. Required lookups throw on a missing id or a wrong type. unbind clears
 * the two fields and the listener, and it runs only once.
 */
package com.evdalia.ui.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class MyHeaderImageActivity_ViewBinding implements Unbinder {
  private MyHeaderImageActivity target;

  /**
   * This reference is kept because the activity has no field for the back view, and unbind still
   * needs it to remove the listener.
   */
  private View viewIvHeaderLeft;

  @UiThread
  public MyHeaderImageActivity_ViewBinding(MyHeaderImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeaderImageActivity_ViewBinding(final MyHeaderImageActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.myHeader = Utils.findRequiredViewAsType(source, R.id.my_header, "field 'myHeader'", ImageView.class);
    // The back view is found only so a listener can be attached; it is never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    viewIvHeaderLeft = view;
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
    MyHeaderImageActivity target = this.target;
    // A second unbind throws here, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.myHeader = null;

    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
  }
}
