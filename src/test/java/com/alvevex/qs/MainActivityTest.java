/*
 * Checks MainActivity's tab bar: each of the four tabs is found by its title, and the resource its
 * icon was made from is compared before and after tapping 我的, which is expected to move the pager
 * to page 3.
 */
package com.alvevex.qs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /**
     * The tab is the parent of the TextView showing the title; icon takes that tab's first child
     * as the ImageView.
     */
    private static View tab(View bar, String title) {
        return (View) find(bar, TextView.class, title).getParent();
    }

    /** The resource id of the icon in the tab with this title. */
    private static int icon(View bar, String title) {
        ImageView icon = (ImageView) ((ViewGroup) tab(bar, title)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabBarShowsFourTabsAndATapSwitchesThePage() {
        MainActivity main = startLoggedIn();
        View bar = main.findViewById(R.id.main_tabbar);
        ViewPager pager = main.findViewById(R.id.main_viewpage);
        assertEquals(R.mipmap.icon_sm_select, icon(bar, "扫码"));
        assertEquals(R.mipmap.icon_order_no, icon(bar, "订单"));
        assertEquals(R.mipmap.icon_im, icon(bar, "聊天"));
        assertEquals(R.mipmap.icon_my_no, icon(bar, "我的"));
        tab(bar, "我的").performClick();
        // Pages count from 0, so 3 is the fourth tab, 我的.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.mipmap.icon_my_select, icon(bar, "我的"));
        assertEquals(R.mipmap.icon_sm_no, icon(bar, "扫码"));
    }
}
