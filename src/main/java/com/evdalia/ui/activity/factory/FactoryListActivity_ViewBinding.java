/*
 * Connects FactoryListActivity to its layout. The top bar, list and blank views are found under
 * the source view and cast into the activity's fields. The back and search views have no field and
 * only get click listeners that forward to onViewClicked. An id absent from the layout, or a view
 * of the wrong type, fails during construction. unbind clears the fields and listeners and throws
 * if called a second time.
 */
package com.evdalia.ui.activity.factory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class FactoryListActivity_ViewBinding implements Unbinder {
  private FactoryListActivity target;

  private View viewIvHeaderLeft;

  private View viewBtSearch;

  @UiThread
  public FactoryListActivity_ViewBinding(FactoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryListActivity_ViewBinding(final FactoryListActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.blank = Utils.findRequiredViewAsType(source, R.id.blank, "field 'blank'", LinearLayout.class);
    // Only the view reference is kept, so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    viewBtSearch = view;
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
    FactoryListActivity target = this.target;
    // Nulling target right after the local copy is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.listView = null;
    target.blank = null;

    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewBtSearch.setOnClickListener(null);
    viewBtSearch = null;
  }
}
