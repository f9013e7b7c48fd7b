/*
 * Connects FactoryDetailOnlyShowActivity to its layout. The constructor looks up every annotated
 * id under a source view and casts it into the matching activity field. For the back,
 * add-in-contacts and send-message views it also installs a click listener that forwards to
 * onViewClicked. unbind reverses all of this and may run only once. The one-argument constructor
 * uses the activity window's decor view as the source, so setContentView must already have run.
 */
package com.evdalia.ui.activity.factory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class FactoryDetailOnlyShowActivity_ViewBinding implements Unbinder {
  private FactoryDetailOnlyShowActivity target;

  /**
   * The three clickable views are kept separately so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View viewIvHeaderLeft;

  private View viewAddInContacts;

  private View viewSendMessage;

  @UiThread
  public FactoryDetailOnlyShowActivity_ViewBinding(FactoryDetailOnlyShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryDetailOnlyShowActivity_ViewBinding(final FactoryDetailOnlyShowActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from the description string
    // when the id is absent from the layout. A renamed id therefore breaks binding at startup
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", RelativeLayout.class);
    viewIvHeaderLeft = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after a previous click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call. The class argument makes a view
    // of the wrong type fail here, with the field name in the message.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", RelativeLayout.class);
    target.productShareBtn = Utils.findRequiredViewAsType(source, R.id.product_share_btn, "field 'productShareBtn'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_in_contacts, "field 'addInContacts' and method 'onViewClicked'");
    target.addInContacts = Utils.castView(view, R.id.add_in_contacts, "field 'addInContacts'", LinearLayout.class);
    viewAddInContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = Utils.castView(view, R.id.send_message, "field 'sendMessage'", LinearLayout.class);
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.tradeType = Utils.findRequiredViewAsType(source, R.id.trade_type, "field 'tradeType'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryDetailOnlyShowActivity target = this.target;
    // A second unbind throws, because target is nulled right after being copied to the local that
    // the rest of the method clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.ivHeaderRight = null;
    target.productShareBtn = null;
    target.topRl = null;
    target.header = null;
    target.name = null;
    target.addInContacts = null;
    target.info = null;
    target.infoLayout = null;
    target.sendMessage = null;
    target.layoutInfo = null;
    target.phone = null;
    target.tradeType = null;
    target.address = null;

    // Listeners are removed so the views no longer reference the activity through the forwarding
    // listeners.
    viewIvHeaderLeft.setOnClickListener(null);
    viewIvHeaderLeft = null;
    viewAddInContacts.setOnClickListener(null);
    viewAddInContacts = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
