/*
 * Tests the handover list opened by scanning courier2's code: handing one order or all orders
 * over, the reload that follows and its failure, and rebinding a row. open starts logged in, taps
 * the scan tab and feeds the scan page a picture of courier2's code. It then follows to
 * ZjOrderActivity and waits for the last row. confirm checks the latest dialog's message and taps
 * its positive button.
 */
package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;
import com.netease.scan.ui.CaptureActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The handover list of a scanned courier (courier2: o2011..o2013 can be handed over). */
public class ZjOrderActivityTest extends AppTest {

    @Test
    public void rowTapHandsThatOrderOverAndListReloads() throws Exception {
        ZjOrderActivity list = open();
        View root = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.fragment_ask_recyclerview);
        // The latch from hold is counted down only after the old third row and the last dialog are
        // captured, so the test acts between the handover and the reload.
        CountDownLatch reload = hold("order/handoverList");
        row(root, "订单号：QS202405202011").performClick();
        confirm("是否转件此条订单！");
        waitFor("the handover", () -> "转件成功！".equals(snackbar(list)));
        // The handed-over order now belongs to the logged-in courier u1001.
        assertEquals("u1001", server.order("o2011").getString("courierid"));
        // at once after the reload, before the list is drawn again, a tap on the third row (gone) asks nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View third = rows.getChildAt(2);
        Dialog asked = ShadowDialog.getLatestDialog();
        reload.countDown();
        // Duration.ZERO is passed as the wait; after the reload the adapter holds 2 items, the 3
        // rows minus the one handed over.
        waitFor("the reload", () -> rows.getAdapter().getItemCount() == 2, Duration.ZERO);
        third.performClick();
        // Tapping the stale third view, whose position no longer exists, must open no new dialog,
        // so the latest dialog is still the one captured before.
        assertSame(asked, ShadowDialog.getLatestDialog());
        waitFor("the reload", () -> find(root, TextView.class, "订单号：QS202405202011") == null);
        assertNotNull(find(root, TextView.class, "订单号：QS202405202012"));
    }

    @Test
    public void failedReloadEndsTheSpinnerAndSaysSo() throws Exception {
        ZjOrderActivity list = open();
        // Every handoverList call now fails, including the reload after this handover.
        failCalls("order/handoverList");
        row(list.getWindow().getDecorView(), "订单号：QS202405202011").performClick();
        confirm("是否转件此条订单！");
        waitFor("the refusal", () -> "获取转件列表失败，请重试！".equals(snackbar(list)));
        // The failed reload must also stop the refresh spinner, not only show the snackbar.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.fragment_ask_refresh_layout)).isRefreshing());
    }

    @Test
    public void reusedRowShowsNoSiteItsOrderLacks() throws Exception {
        ZjOrderActivity list = open();
        View row = row(list.getWindow().getDecorView(), "订单号：QS202405202011");
        RecyclerView rows = (RecyclerView) row.getParent();
        // Rebinding the first row's holder with position 1 checks that the first order's fields
        // are not carried over. The site name comes out empty because o2012 has none.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(row), 1);
        assertEquals("订单号：QS202405202012", text(row, R.id.item_order_num));
        assertEquals("", text(row, R.id.item_sjr_name_zzz));
    }

    @Test
    public void allHandsEveryOrderOverThenThereAreNone() throws Exception {
        ZjOrderActivity list = open();
        View root = list.getWindow().getDecorView();
        click(root, "全部转件");
        confirm("是否转件所有订单！");
        waitFor("the handover", () -> "所有转件成功！".equals(snackbar(list)));
        // The all-orders handover sends one call with every id joined by commas.
        assertEquals("o2011,o2012,o2013", server.calls("order/handover").get(0).get("id"));
        assertEquals("u1001", server.order("o2013").getString("courierid"));
        waitFor("the reload", () -> find(root, TextView.class, "订单号：QS202405202012") == null);
        // With the list now empty, a second 全部转件 is refused.
        click(root, "全部转件");
        waitFor("the refusal", () -> "没有可转订单！".equals(snackbar(list)));
    }

    /** From the app's start: the 扫码 tab scans courier2's code and the handover list shows its rows. */
    private ZjOrderActivity open() throws Exception {
        startLoggedIn().findViewById(R.id.smewm).performClick();
        // This is the same courier code JSON that MeFragmentTest expects for u1001, but with uid
        // u1002.
        follow(CaptureActivity.class).decodeFrame(picture("{\"type\":\"1\",\"remarks\":\"peoler_ID\",\"uid\":\"u1002\"}"));
        ZjOrderActivity list = follow(ZjOrderActivity.class);
        waitFor("the rows", () -> find(list.getWindow().getDecorView(), TextView.class, "订单号：QS202405202013") != null);
        return list;
    }

    private void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
