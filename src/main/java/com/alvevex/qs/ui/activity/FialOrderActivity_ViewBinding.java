/*
 * Binds FialOrderActivity's seven view fields by resource id when constructed, and clears them
 * again in unbind().
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.R;

public class FialOrderActivity_ViewBinding implements Unbinder {
  private FialOrderActivity target;

  @UiThread
  public FialOrderActivity_ViewBinding(FialOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FialOrderActivity_ViewBinding(FialOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.box1 = Utils.findRequiredViewAsType(source, R.id.box1, "field 'box1'", CheckBox.class);
    target.box2 = Utils.findRequiredViewAsType(source, R.id.box2, "field 'box2'", CheckBox.class);
    target.box3 = Utils.findRequiredViewAsType(source, R.id.box3, "field 'box3'", CheckBox.class);
    target.box4 = Utils.findRequiredViewAsType(source, R.id.box4, "field 'box4'", CheckBox.class);
    target.boxMsg = Utils.findRequiredViewAsType(source, R.id.box_msg, "field 'boxMsg'", EditText.class);
    target.bosbutton = Utils.findRequiredViewAsType(source, R.id.bosbutton, "field 'bosbutton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FialOrderActivity target = this.target;
    // A second unbind() call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.box1 = null;
    target.box2 = null;
    target.box3 = null;
    target.box4 = null;
    target.boxMsg = null;
    target.bosbutton = null;
  }
}
