/*
 * Connects FriendSearchActivity's fields to views looked up by id and sends clicks on the clear
 * icon, the search row and the exit button to onViewClicked. The constructor finds each required
 * view, casts it where a field is bound, and keeps the three clickable views. unbind is allowed
 * once: it nulls the fields and detaches those three listeners.
 */
package com.evdalia.ui.activity.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class FriendSearchActivity_ViewBinding implements Unbinder {
  private FriendSearchActivity target;

  private View clearView;

  private View searchLayoutView;

  private View productShareBtnView;

  @UiThread
  public FriendSearchActivity_ViewBinding(FriendSearchActivity target) {
    // Uses the decor view as the lookup root, so every id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSearchActivity_ViewBinding(final FriendSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the type is wrong, naming the field in
    // the message.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    // Debounced, so a quick double tap on the clear icon runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    // Debounced as well, which keeps a rapid double tap on the row from sending two search
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button has a listener but no field, so only the view is kept to detach later.
    view = Utils.findRequiredView(source, R.id.product_share_btn, "method 'onViewClicked'");
    productShareBtnView = view;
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
    FriendSearchActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.etPhone = null;
    target.search = null;
    target.clear = null;
    target.searchLayout = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity
    // captured in the constructor.
    clearView.setOnClickListener(null);
    clearView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    productShareBtnView.setOnClickListener(null);
    productShareBtnView = null;
  }
}
