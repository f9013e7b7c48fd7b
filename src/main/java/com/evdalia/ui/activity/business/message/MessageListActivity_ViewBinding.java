/*
 * Connects the activity's view fields to views found by id in a source view, which by default is
 * the window's decor view. Clicks on the header's left button go through a debouncing listener to
 * onViewClicked. unbind reverses this: it clears every bound field and the click listener, and a
 * second call throws because target is already null.
 */
package com.evdalia.ui.activity.business.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewIvHeaderLeft;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", RelativeLayout.class);
    viewIvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", RelativeLayout.class);
    target.productShareBtn = Utils.findRequiredViewAsType(source, R.id.product_share_btn, "field 'productShareBtn'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.blank = Utils.findRequiredViewAsType(source, R.id.blank, "field 'blank'", LinearLayout.class);
    target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.message_recyclerview, "field 'mMessageListView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // Nulling target right after this check makes unbind one-shot: any repeated call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.ivHeaderRight = null;
    target.productShareBtn = null;
    target.topRl = null;
    target.blank = null;
    target.mMessageListView = null;
    target.smartRefreshLayout = null;

    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
  }
}
