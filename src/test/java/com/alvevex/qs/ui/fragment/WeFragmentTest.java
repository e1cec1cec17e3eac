/*
 * Feeds the scan page pictures of codes and checks how the 扫码 tab handles each one. A courier code
 * opens that courier's handover list, and an order code hands the order over. An unknown order, or
 * a courier with nothing to hand over, gets a snackbar. Any other text shows a dialog offering to
 * scan again or close. scan taps smewm on the main screen and follows to CaptureActivity, whose
 * decodeFrame is given the picture.
 */
package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.alvevex.qs.ui.activity.ZjOrderActivity;
import com.netease.scan.ui.CaptureActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The 扫码 tab's scanner, played by handing the scan page the picture of a code. */
public class WeFragmentTest extends AppTest {

    /**
     * courier2's code, with the same fields as the one on the 我的 page but uid u1002.
     */
    private static final String COURIER2 = "{\"type\":\"1\",\"remarks\":\"peoler_ID\",\"uid\":\"u1002\"}";

    @Test
    public void courierCodeOpensHandoverListOfThatCourier() throws Exception {
        CaptureActivity scan = scan(startLoggedIn());
        scan.decodeFrame(picture(COURIER2));
        // A recognised code closes the scan page at once.
        assertTrue(scan.isFinishing());
        ZjOrderActivity list = follow(ZjOrderActivity.class);
        assertEquals("u1002", list.getIntent().getStringExtra("zjid"));
        // The scanned uid is sent to the server as QRUserid.
        assertEquals("u1002", server.calls("order/handoverList").get(0).get("QRUserid"));
    }

    @Test
    public void orderCodeHandsThatOrderOver() throws Exception {
        MainActivity main = startLoggedIn();
        CaptureActivity scan = scan(main);
        scan.decodeFrame(picture("{\"oid\":\"o2012\",\"remarks\":\"order_ID\",\"type\":\"3\"}"));
        assertTrue(scan.isFinishing());
        waitFor("the handover", () -> "转件成功！".equals(snackbar(main)));
        // The scanned order moves to the logged-in courier u1001.
        assertEquals("u1001", server.order("o2012").getString("courierid"));
    }

    @Test
    public void unknownOrderCodeSaysHandoverFailed() throws Exception {
        MainActivity main = startLoggedIn();
        scan(main).decodeFrame(picture("{\"oid\":\"o9999\",\"remarks\":\"order_ID\",\"type\":\"3\"}"));
        // o9999 is not an order on the server, so the handover fails.
        waitFor("the refusal", () -> "转件失败，请重试！".equals(snackbar(main)));
    }

    @Test
    public void courierWithNothingToHandOverOpensNoList() throws Exception {
        // courier2's orders in states 2-5 already went to courier1.
        server.client().newCall(new Request.Builder().url("https://www.courier-app.example/wxapp/api/v1/qs/order/handover")
                .post(new FormBody.Builder().add("userid", "u1001").add("id", "o2011,o2012,o2013").build()).build()).execute().close();
        MainActivity main = startLoggedIn();
        // Scanning courier2 now meets an empty handover list.
        scan(main).decodeFrame(picture(COURIER2));
        waitFor("the answer", () -> "暂无可转订单！".equals(snackbar(main)));
        // No handover list was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherCodeAsksToScanAgainOrClose() throws Exception {
        CaptureActivity scan = scan(startLoggedIn());
        Bitmap other = picture("https://www.example.com/");
        scan.decodeFrame(other);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, "抱歉，此二维码非系统识别二维码！"));
        // The negative button only closes the dialog; the scan page stays open for another try.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertFalse(scan.isFinishing());
        // a broken code that names "remarks" gets the same dialog
        String broken = "{\"remarks\":\"peoler_ID\",\"uid\":";
        // decodeFrame returns the decoded text even when it is not valid JSON.
        assertEquals(broken, scan.decodeFrame(picture(broken)));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(again.getWindow().getDecorView(), TextView.class, "抱歉，此二维码非系统识别二维码！"));
        // The positive button closes the scan page.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the scan page to close", scan::isFinishing);
    }

    private CaptureActivity scan(MainActivity main) {
        main.findViewById(R.id.smewm).performClick();
        return follow(CaptureActivity.class);
    }
}
