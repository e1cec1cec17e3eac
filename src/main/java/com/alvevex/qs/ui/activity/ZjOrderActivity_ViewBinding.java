/*
 * Binds ZjOrderActivity's recycler, refresh layout, all button and back view to the views with
 * matching ids, and clears them in unbind. The one-argument constructor searches the activity's
 * window decor view. unbind throws IllegalStateException if it is called a second time.
 */
package com.alvevex.qs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.alvevex.qs.R;

public class ZjOrderActivity_ViewBinding implements Unbinder {
  private ZjOrderActivity target;

  @UiThread
  public ZjOrderActivity_ViewBinding(ZjOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZjOrderActivity_ViewBinding(ZjOrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with a message naming the
    // field. The layout must therefore supply a RecyclerViewFinal and a SwipeRefreshLayoutFinal at
    // these ids.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.fragment_ask_recyclerview, "field 'recycler'", RecyclerViewFinal.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_ask_refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayoutFinal.class);
    target.allorder = Utils.findRequiredViewAsType(source, R.id.allorder, "field 'allorder'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZjOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swipeRefresh = null;
    target.allorder = null;
    target.back = null;
  }
}
