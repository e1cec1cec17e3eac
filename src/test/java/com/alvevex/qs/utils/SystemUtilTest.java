/*
 * Checks the phone buttons of an order row: each opens a dialog naming the contact and number, and
 * its positive button starts an ACTION_CALL with a ready SIM, or shows a snackbar and starts
 * nothing with an absent or locked SIM. Every test goes through dial, which logs in, sets the
 * shadow TelephonyManager's SIM state, taps the button, reads the dialog's message, presses its
 * positive button and drains the main looper. Only then are the started activity and the snackbar
 * asserted.
 */
package com.alvevex.qs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Call sender or receiver: the number in a dialog, then the call if the SIM is ready. */
public class SystemUtilTest extends AppTest {

    /**
     * Set by dial, so snackbar(main) is only meaningful after dial has run in the same test.
     */
    private MainActivity main;

    @Test
    public void phoneButtonCallsTheReceiver() {
        // The receiver button (lxsjr) puts the receiver's number in the message, and the same
        // number becomes the tel: URI of the call intent.
        assertEquals("联系收件人！13922220001", dial(TelephonyManager.SIM_STATE_READY, R.id.lxsjr));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13922220001", call.getDataString());
    }

    @Test
    public void noSimSaysSoAndDoesNotCall() {
        // The sender button (lxfjr) gives the sender's number, which differs from the receiver's.
        assertEquals("联系发件人！13911110001", dial(TelephonyManager.SIM_STATE_ABSENT, R.id.lxfjr));
        assertEquals("无SIM卡", snackbar(main));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockedSimSaysSoAndDoesNotCall() {
        // A PIN-locked SIM takes the same branch as an unknown state; only the snackbar and the
        // absence of a call are checked here.
        dial(TelephonyManager.SIM_STATE_PIN_REQUIRED, R.id.lxsjr);
        assertEquals("SIM卡被锁定或未知状态", snackbar(main));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** With this SIM state, taps a phone button of order o2001 (待接单) and 拨号; returns the dialog's message. */
    private String dial(int simState, int button) {
        main = startLoggedIn();
        // The state is set before the tap, so it is in place by the time the dialog's positive
        // button is handled.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
        View root = main.getWindow().getDecorView();
        // The rows load asynchronously; the lambda keeps no reference, so the row is looked up
        // again on the next line.
        waitFor("order o2001", () -> row(root, "订单号：QS202405202001") != null);
        row(root, "订单号：QS202405202001").findViewById(button).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button (snackbar or activity start) before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
