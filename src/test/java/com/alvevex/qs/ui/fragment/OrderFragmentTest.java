/*
 * Tests the 订单 tab's six sub-tabs: badge counts, that each badge and title fit within its tab,
 * rebinding of a row, reloading on tab switches after a handover made directly on the server, and
 * that a failed load stops each tab's spinner. Native graphics mode lets text be measured, which
 * the width and line-count checks rely on. refreshing searches the whole view tree for any
 * refreshing SwipeRefreshLayout.
 */
package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import server.CourierServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderFragmentTest extends AppTest {

    @Test
    public void badgesCountTheStatesAndTabSwitchesReloadTheLists() throws Exception {
        View root = startLoggedIn().getWindow().getDecorView();
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        // Waiting for the last badge as well as the rows means every count has been filled in
        // before they are read.
        waitFor("tab 1 rows", () -> find(root, TextView.class, "订单号：QS202405202002") != null && "2".equals(text(root, R.id.tabtitle_num6)));
        int[] badges = {R.id.tabtitle_num1, R.id.tabtitle_num2, R.id.tabtitle_num3, R.id.tabtitle_num4, R.id.tabtitle_num5, R.id.tabtitle_num6};
        String counts = "";
        for (int id : badges) {
            counts += text(root, id);
        }
        // The badges are joined in tab order: 2, 1, 2, 1, 2, 2.
        assertEquals("212122", counts);
        // the six tabs fit the strip, each title on one line under its own badge
        View strip = root.findViewById(R.id.fragment_ask_tablayout);
        // The strip's first child holds the tab views in tab order, and each one is cast to
        // TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        for (int i = 0; i < badges.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            View badge = root.findViewById(badges[i]);
            int[] t = new int[2], b = new int[2];
            tab.getLocationOnScreen(t);
            badge.getLocationOnScreen(b);
            // The badge must sit horizontally within its tab, the tab must end within the strip,
            // and its title must take one line. Failures are named by the tab's title.
            assertTrue(OrderFragment.tabTitle[i], b[0] >= t[0] && b[0] + badge.getWidth() <= t[0] + tab.getWidth()
                    && t[0] + tab.getWidth() <= strip.getWidth() && tab.getLineCount() == 1);
        }
        // a row showing an order with a note, reused for one without, shows no note
        click(root.findViewById(R.id.fragment_ask_tablayout), "派件中");
        waitFor("tab 5 rows", () -> find(root, TextView.class, "易碎") != null);
        View row = row(root, "易碎");
        RecyclerView list = (RecyclerView) row.getParent();
        // Binding position 1 into the row that showed 易碎 must clear the note, since o2008 has
        // none.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals("订单号：QS202405202008", text(row, R.id.item_order_num));
        assertEquals("", text(row, R.id.item_wp_msg));
        // courier2 hands an order waiting for pick-up over to courier1
        server.client().newCall(new Request.Builder().url("https://" + CourierServer.APP_HOST + "/wxapp/api/v1/qs/order/handover")
                .post(new FormBody.Builder().add("userid", "u1001").add("id", "o2011").build()).build()).execute().close();
        click(root.findViewById(R.id.fragment_ask_tablayout), "疑难件");
        waitFor("tab 6 rows", () -> find(root, TextView.class, "订单号：QS202405202010") != null);
        // Going to 疑难件 and back to 待揽件 must reload tab 2, which then shows o2011 with a badge of
        // 2.
        click(root.findViewById(R.id.fragment_ask_tablayout), "待揽件");
        waitFor("tab 2 reloaded", () -> find(root, TextView.class, "订单号：QS202405202011") != null && "2".equals(text(root, R.id.tabtitle_num2)));
    }

    @Test
    public void aFailedLoadEndsTheSpinnerOfEachTab() {
        View root = startLoggedIn().getWindow().getDecorView();
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        waitFor("tab 1 rows", () -> find(root, TextView.class, "订单号：QS202405202002") != null);
        // Pending loads are settled first, so only the clicks below meet the failing getList.
        settle();
        failCalls("order/getList");
        for (int i = 1; i <= 6; i++) {
            // i % 6 visits indices 1 to 5 and then 0, so every click switches away from the
            // current tab, ending on the first one.
            String tab = OrderFragment.tabTitle[i % 6];
            click(root.findViewById(R.id.fragment_ask_tablayout), tab);
            // The spinner must be on right after the click, and then go off once the load fails.
            assertTrue(tab, refreshing(root));
            waitFor(tab + "'s failed load to end", () -> !refreshing(root));
        }
    }

    private static boolean refreshing(View v) {
        if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) {
            return true;
        }
        // The loop condition re-checks instanceof on every pass, so a leaf view skips the loop and
        // returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (refreshing(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
