/*
 * Binds the four views of EditPassWordActivity by id into its fields and clears them again on
 * unbind. The constructor looks up each view in the given source view, or in the window's decor
 * view by default. unbind nulls the fields and throws if the bindings were already cleared.
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.R;

public class EditPassWordActivity_ViewBinding implements Unbinder {
  private EditPassWordActivity target;

  @UiThread
  public EditPassWordActivity_ViewBinding(EditPassWordActivity target) {
    // The content view must already be set, since lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassWordActivity_ViewBinding(EditPassWordActivity target, View source) {
    this.target = target;

    // Lookups throw if an id is absent or its view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.againnewpassword = Utils.findRequiredViewAsType(source, R.id.againnewpassword, "field 'againnewpassword'", EditText.class);
    target.EditPass = Utils.findRequiredViewAsType(source, R.id.EditPass, "field 'EditPass'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPassWordActivity target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.newpassword = null;
    target.againnewpassword = null;
    target.EditPass = null;
  }
}
