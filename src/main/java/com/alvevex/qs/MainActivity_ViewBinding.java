/*
 * Finds MainActivity's root frame, tab bar and pager by id and stores them in the activity's
 * fields, then nulls those fields on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given view. Each lookup throws if the id is
 * absent or the view has another type.
 */
package com.alvevex.qs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevex.qs.widget.MyViewPager;
import com.jpeng.jptabbar.JPTabBar;

/**
 * ButterKnife binding for MainActivity's root, tab bar and pager.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    target.mainTabbar = Utils.findRequiredViewAsType(source, R.id.main_tabbar, "field 'mainTabbar'", JPTabBar.class);
    target.mainViewpage = Utils.findRequiredViewAsType(source, R.id.main_viewpage, "field 'mainViewpage'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target was nulled by the first unbind, so a second call on the same binding fails here
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMain = null;
    target.mainTabbar = null;
    target.mainViewpage = null;
  }
}
