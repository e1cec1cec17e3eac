/*
 * Binds PersonalCenter's view fields to the views found by id, and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any given root view. unbind sets every field and the stored target to null, so a second
 * call throws IllegalStateException.
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.R;

public class PersonalCenter_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PersonalCenter target;

  @UiThread
  public PersonalCenter_ViewBinding(PersonalCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenter_ViewBinding(PersonalCenter target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type, so the layout and the field types must match.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.userCententHeader = Utils.findRequiredViewAsType(source, R.id.user_centent_header, "field 'userCententHeader'", ImageView.class);
    target.userCententName = Utils.findRequiredViewAsType(source, R.id.user_centent_name, "field 'userCententName'", TextView.class);
    target.userCententPhone = Utils.findRequiredViewAsType(source, R.id.user_centent_phone, "field 'userCententPhone'", TextView.class);
    target.userCententType = Utils.findRequiredViewAsType(source, R.id.user_centent_type, "field 'userCententType'", TextView.class);
    target.loginout = Utils.findRequiredViewAsType(source, R.id.loginout, "field 'loginout'", Button.class);
    target.EditPass = Utils.findRequiredViewAsType(source, R.id.EditPass, "field 'EditPass'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.userCententHeader = null;
    target.userCententName = null;
    target.userCententPhone = null;
    target.userCententType = null;
    target.loginout = null;
    target.EditPass = null;
  }
}
