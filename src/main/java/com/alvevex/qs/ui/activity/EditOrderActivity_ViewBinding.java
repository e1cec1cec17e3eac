/*
 * Binds the views of EditOrderActivity by id. ButterKnife.bind in that activity creates this
 * binding, and the constructor looks up each view in the source view and stores it in the
 * activity's matching field. unbind clears those fields and this binding's target. A second call
 * to unbind throws, so each binding can be cleared only once.
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.R;

public class EditOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which marks the binding as cleared.
   */
  private EditOrderActivity target;

  @UiThread
  public EditOrderActivity_ViewBinding(EditOrderActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set first, as
    // initContentView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOrderActivity_ViewBinding(EditOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // the quoted field name goes into that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.EditOrder = Utils.findRequiredViewAsType(source, R.id.EditOrder, "field 'EditOrder'", Button.class);
    target.editOrderNum = Utils.findRequiredViewAsType(source, R.id.edit_order_num, "field 'editOrderNum'", TextView.class);
    target.editWay1 = Utils.findRequiredViewAsType(source, R.id.edit_way1, "field 'editWay1'", CheckBox.class);
    target.editWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", EditText.class);
    target.editItemPrice = Utils.findRequiredViewAsType(source, R.id.edit_itemPrice, "field 'editItemPrice'", EditText.class);
    target.editBoxnum = Utils.findRequiredViewAsType(source, R.id.edit_boxnum, "field 'editBoxnum'", EditText.class);
    target.editJx = Utils.findRequiredViewAsType(source, R.id.edit_jx, "field 'editJx'", CheckBox.class);
    target.baoxian = Utils.findRequiredViewAsType(source, R.id.edit_bx1, "field 'baoxian'", CheckBox.class);
    target.editKptitle = Utils.findRequiredViewAsType(source, R.id.edit_kptitle, "field 'editKptitle'", EditText.class);
    target.layouteditBoxnum = Utils.findRequiredViewAsType(source, R.id.editBoxnum, "field 'layouteditBoxnum'", RelativeLayout.class);
    target.layouteditWeight = Utils.findRequiredViewAsType(source, R.id.editWeight, "field 'layouteditWeight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrderActivity target = this.target;
    // Throws when unbind is called again, for example a second call after the fields were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are nulled.
    this.target = null;

    target.back = null;
    target.EditOrder = null;
    target.editOrderNum = null;
    target.editWay1 = null;
    target.editWeight = null;
    target.editItemPrice = null;
    target.editBoxnum = null;
    target.editJx = null;
    target.baoxian = null;
    target.editKptitle = null;
    target.layouteditBoxnum = null;
    target.layouteditWeight = null;
  }
}
