/*
 * Connects EditTextActivity's title, input field, commit button and header bar to the layout, and
 * sends clicks on commit and the back view to onClick. Every lookup is required, so a missing id
 * throws during construction. unbind nulls the fields, detaches both listeners and refuses to run
 * twice.
 */
package com.evdalia.ui.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class EditTextActivity_ViewBinding implements Unbinder {
  private EditTextActivity target;

  /**
   * The commit view is held separately from the activity's field so its listener can be removed
   * after that field is cleared.
   */
  private View viewCommit;

  /**
   * The back view has no field on the activity, so this reference is the only one unbind can use
   * to detach its listener.
   */
  private View viewIvHeaderLeft;

  @UiThread
  public EditTextActivity_ViewBinding(EditTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // commit is both a field and a click target, so it is found once, checked for the TextView
    // type, and then given the listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // The back view is bound only as a click target; the message string names just the method
    // because there is no field to fill.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClick'");
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextActivity target = this.target;
    // Once target is null, any later call throws here instead of dereferencing cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.edit = null;
    target.commit = null;
    target.topRl = null;

    // Both listeners are removed so neither view keeps the activity reachable after unbinding.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
  }
}
