/*
 * Attaches debounced click listeners to QrCodeActivity's back and title views, and both forward to
 * onViewClicked. No view is stored on the activity, so the constructor only looks up the two views
 * and keeps them here. unbind refuses a second call, drops the activity reference and removes both
 * listeners.
 */
package com.evdalia.ui.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  /**
   * The binding is the only holder of these two views, since the activity receives no fields for
   * them.
   */
  private View viewIvHeaderLeft;

  private View viewTvHeaderTitle;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing back view throws during construction, with a message naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view is bound the same way, so clicks on both views reach the same handler, which
    // must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_header_title, "method 'onViewClicked'");
    viewTvHeaderTitle = view;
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
    // There are no activity fields to clear here, so the guard and the listener removal below are
    // all that unbind does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners ends the references from these views to the activity held by the
    // anonymous listeners.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewTvHeaderTitle.setOnClickListener(null);
    viewTvHeaderTitle = null;
  }
}
