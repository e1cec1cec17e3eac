/*
 * Drives an order's cancel and fail screens from the logged-in main screen and checks what reaches
 * the server. Each test uses open to reach an order's button on a 订单 sub-tab and follow the screen
 * it opens. It then ticks reasons, types a note and submits. It waits until that screen is
 * finishing and the server's order state has changed, then checks the posted msg field and that
 * the order's row has left its tab.
 */
package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;

import org.junit.Test;

public class CloseAndFailOrderTest extends AppTest {

    @Test
    public void cancelSendsTheTickedReasonsAndNote() {
        View root = startLoggedIn().getWindow().getDecorView();
        // Cancelling starts from the close button of o2001's row on the 待接单 tab.
        Activity close = open(root, "待接单", "QS202405202001", R.id.button_1_close, CloseOrderActivity.class);
        click(close.getWindow().getDecorView(), "开始返件");
        click(close.getWindow().getDecorView(), "拒收");
        ((EditText) close.findViewById(R.id.box_msg)).setText("改约");
        click(close.getWindow().getDecorView(), "确认取消");
        // Both conditions are awaited together, so the msg check below runs only after the server
        // has applied the cancel.
        waitFor("the cancel", () -> close.isFinishing() && "7".equals(server.order("o2001").getString("state")));
        // Both ticked reasons come before the typed note, which follows the 留言： prefix, each part
        // separated as shown.
        assertEquals("开始返件,,拒收,,留言：改约", server.calls("order/cancel").get(0).get("msg"));
        waitFor("tab 1 without o2001", () -> button(root, "QS202405202001", R.id.button_1_close) == null);
    }

    @Test
    public void failSendsTheTickedReasonAndEmptyOthers() {
        View root = startLoggedIn().getWindow().getDecorView();
        Activity fail = open(root, "派件中", "QS202405202008", R.id.button_5_no, FialOrderActivity.class);
        click(fail.getWindow().getDecorView(), "改天送");
        ((EditText) fail.findViewById(R.id.box_msg)).setText("不在家");
        click(fail.getWindow().getDecorView(), "提交");
        waitFor("the failure", () -> fail.isFinishing() && "9".equals(server.order("o2008").getString("state")));
        // The empty slots around 改天送 belong to the reasons left unticked, so each reason keeps a
        // fixed place in the string.
        assertEquals(",改天送,,,留言：不在家", server.calls("order/fail").get(0).get("msg"));
        // The tab reloads after the fail screen closes, so the row's removal has to be awaited.
        waitFor("tab 5 without o2008", () -> button(root, "QS202405202008", R.id.button_5_no) == null);
    }

    /** Opens the 订单 tab and the given order tab, clicks the order's button and follows the screen it opens. */
    private <T extends Activity> T open(View root, String tab, String no, int id, Class<T> type) {
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(root.findViewById(R.id.fragment_ask_tablayout), tab);
        waitFor("button of " + no, () -> button(root, no, id) != null);
        // The button is looked up again because waitFor does not return what its condition found.
        button(root, no, id).performClick();
        return follow(type);
    }
}
