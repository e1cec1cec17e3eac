/*
 * Copies LoginActivity's scroll view, username and password fields and submit view into the
 * activity's fields by resource id, and nulls them again on unbind. Each lookup is required and
 * fails if a view is missing or has the wrong type. The constructor must therefore run after the
 * activity's layout is set.
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.R;

/**
 * ButterKnife binding for LoginActivity's scroll view, name and password fields and submit view.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's whole content tree is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ac_login_scrollview, "field 'scrollView'", ScrollView.class);
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.ac_login_username, "field 'edit_username'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.ac_login_password, "field 'edit_password'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.ac_login_submit, "field 'bt_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.edit_username = null;
    target.edit_password = null;
    target.bt_submit = null;
  }
}
