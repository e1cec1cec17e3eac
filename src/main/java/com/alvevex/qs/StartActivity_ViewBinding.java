/*
 * Finds StartActivity's image view by id and stores it in the activity's field, searching the
 * window's decor view unless another view is given. unbind nulls that field and throws if it is
 * called a second time. The lookup throws when the id is absent or the view is not an ImageView.
 */
package com.alvevex.qs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for StartActivity's splash image.
 */
public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.activityStartIamge = Utils.findRequiredViewAsType(source, R.id.activity_start_iamge, "field 'activityStartIamge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityStartIamge = null;
  }
}
