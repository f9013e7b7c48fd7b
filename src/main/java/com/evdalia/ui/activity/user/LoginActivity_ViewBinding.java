/*
 * Connects LoginActivity's phone, password and commit fields to views in its layout, and sends
 * clicks on commit and to_sms_login through debouncing listeners to onViewClicked. The
 * one-argument constructor searches from the window's decor view. unbind() clears the fields and
 * both listeners, and it throws if it is called again.
 */
package com.evdalia.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdalia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewToSmsLogin;

  private View viewCommit;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or the view is not an EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", RelativeLayout.class);
    viewCommit = view;
    // Debouncing stops a rapid double tap from starting two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_sms_login, "method 'onViewClicked'");
    viewToSmsLogin = view;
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
    LoginActivity target = this.target;
    // target is cleared on the first unbind(), so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.password = null;
    target.commit = null;

    // Clearing the listeners drops their references to the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewToSmsLogin.setOnClickListener(null);
    viewToSmsLogin = null;
  }
}
