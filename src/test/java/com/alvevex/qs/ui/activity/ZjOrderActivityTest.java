package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;
import com.netease.scan.ui.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J17: the handover list of a scanned courier (courier2: o2011..o2013 can be handed over). */
public class ZjOrderActivityTest extends AppTest {

    @Test
    public void rowTapHandsThatOrderOverAndListReloads() throws Exception {
        ZjOrderActivity list = open();
        View root = list.getWindow().getDecorView();
        row(root, "订单号：QS202405202011").performClick();
        confirm("是否转件此条订单！");
        waitFor("the handover", () -> "转件成功！".equals(snackbar(list)));
        assertEquals("u1001", server.order("o2011").getString("courierid"));
        waitFor("the reload", () -> find(root, TextView.class, "订单号：QS202405202011") == null);
        assertNotNull(find(root, TextView.class, "订单号：QS202405202012"));
    }

    @Test
    public void allHandsEveryOrderOverThenThereAreNone() throws Exception {
        ZjOrderActivity list = open();
        View root = list.getWindow().getDecorView();
        click(root, "全部转件");
        confirm("是否转件所有订单！");
        waitFor("the handover", () -> "所有转件成功！".equals(snackbar(list)));
        assertEquals("o2011,o2012,o2013", server.calls("order/handover").get(0).get("id"));
        assertEquals("u1001", server.order("o2013").getString("courierid"));
        waitFor("the reload", () -> find(root, TextView.class, "订单号：QS202405202012") == null);
        click(root, "全部转件");
        waitFor("the refusal", () -> "没有可转订单！".equals(snackbar(list)));
    }

    /** From the app's start: the 扫码 tab scans courier2's code and the handover list shows its rows. */
    private ZjOrderActivity open() throws Exception {
        startLoggedIn().findViewById(R.id.smewm).performClick();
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
