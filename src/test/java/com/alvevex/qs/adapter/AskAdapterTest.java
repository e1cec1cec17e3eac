package com.alvevex.qs.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AskAdapterTest extends AppTest {

    @Test
    public void eachButtonMovesTheOrderToItsNextTab() {
        MainActivity main = startLoggedIn();
        View root = orders(main, "待接单");
        int[] buttons = {R.id.button_1_jd, R.id.button_2_lj, R.id.button_3_ps, R.id.button_4_pj, R.id.button_5_ok};
        String[] told = {"接单成功！", "揽件成功！", "正在配送！", "正在派件！", "派件成功！"};
        for (int i = 0; i < 5; i++) {
            // Button i moves o2002 to state i + 2, so button_1_jd gives "2" and button_5_ok gives
            // "6"; each step waits for both the state and that step's snackbar.
            final String state = "" + (i + 2), snack = told[i];
            press(root, "QS202405202002", buttons[i]);
            waitFor(snack, () -> state.equals(server.order("o2002").getString("state")) && snack.equals(snackbar(main)));
        }
        assertEquals("u1001", server.calls("order/delivery").get(0).get("userid"));
    }

    @Test
    public void doneOnAnUnpaidOrderIsRefusedOnceAndRefreshesOnce() {
        MainActivity main = startLoggedIn();
        View root = orders(main, "派件中");
        waitFor("o2007", () -> button(root, "QS202405202007", R.id.button_5_ok) != null);
        // Settling before counting lets earlier loads finish; settling after the refusal lets a
        // second reload show up in the count.
        settle();
        int calls = server.calls("order/getList").size();
        press(root, "QS202405202007", R.id.button_5_ok);
        waitFor("the refusal", () -> "订单未支付！".equals(snackbar(main)));
        settle();
        assertEquals(calls + 1, server.calls("order/getList").size());
        assertEquals("5", server.order("o2007").getString("state"));
    }

    @Test
    public void unpaidRowOfTab3ShowsPayOnBehalfAfterARowIsReused() {
        MainActivity main = startLoggedIn();
        View root = orders(main, "待配送");
        waitFor("o2005", () -> button(root, "QS202405202005", R.id.button_3_wait) != null);
        RecyclerView list = (RecyclerView) row(root, "订单号：QS202405202005").getParent();
        // Moving o2004 on leaves one row, o2005, so the test checks a reused row for the unpaid
        // label 代付.
        press(root, "QS202405202004", R.id.button_3_ps);
        waitForReload(list, 1, "订单号：QS202405202004");
        assertEquals("代付", ((TextView) button(root, "QS202405202005", R.id.button_3_wait)).getText().toString());
    }

    @Test
    public void paidRowOfTab9ThatShowedAnUnpaidOrderStartsNoPay() {
        MainActivity main = startLoggedIn();
        View root = orders(main, "疑难件");
        waitFor("o2010", () -> button(root, "QS202405202010", R.id.button_6_1) != null);
        View row = row(root, "订单号：QS202405202010");
        RecyclerView list = (RecyclerView) row.getParent();
        // Rebinds the row that showed o2010 with position 0's data, which the assertion expects to
        // be o2009; a tap on its button_6_1 must then open no dialog.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals("订单号：QS202405202009", text(row, R.id.item_order_num));
        row.findViewById(R.id.button_6_1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Taps the 订单 tab through the text's parent, then the sub-tab with this title in the tab
     * layout.
     */
    private View orders(MainActivity main, String tab) {
        View root = main.getWindow().getDecorView();
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(root.findViewById(R.id.fragment_ask_tablayout), tab);
        return root;
    }

    /** Clicks the shown button of the order's row once it is listed, then the dialog's positive button. */
    private void press(View root, String no, int id) {
        waitFor("button of " + no, () -> button(root, no, id) != null);
        button(root, no, id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
