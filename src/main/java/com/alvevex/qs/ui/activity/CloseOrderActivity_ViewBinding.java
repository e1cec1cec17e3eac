/*
 * Wires each view field of CloseOrderActivity to its layout view by resource id, and clears those
 * fields again on unbind. The target is kept until unbind, and unbind may be called only once.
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

public class CloseOrderActivity_ViewBinding implements Unbinder {
  private CloseOrderActivity target;

  @UiThread
  public CloseOrderActivity_ViewBinding(CloseOrderActivity target) {
    // With no source view given, the lookup root is the activity window's decor view, so every id
    // must exist somewhere in the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseOrderActivity_ViewBinding(CloseOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used only in that error message.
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
    CloseOrderActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // needed.
    target.back = null;
    target.box1 = null;
    target.box2 = null;
    target.box3 = null;
    target.box4 = null;
    target.boxMsg = null;
    target.bosbutton = null;
  }
}
