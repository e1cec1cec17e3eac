/*
 * Tests paying on behalf for 待配送 orders: the pay button's confirm dialog, the prepay call to the
 * test server and its parameters, the PayReq handed to the opensdk, and the dialog
 * WXPayEntryActivity shows for WeChat's answer. sentToWeChat swaps MyApplication.api for a
 * recording proxy around the real api. weChatAnswers sends a PayResp over the opensdk's channel to
 * the entry activity. row and confirm drive the UI. The proxy must be installed before the pay
 * tap, since only later sendReq calls are recorded.
 */
package com.alvevex.qs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.MyApplication;
import com.alvevex.qs.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Pay on behalf: prepay, the pay request through the real opensdk, WeChat's answer shown. */
public class WXPayEntryActivityTest extends AppTest {

    @Test
    public void payButtonSendsTheServersPayRequestAndShowsWeChatsAnswer() {
        MainActivity main = startLoggedIn();
        List<PayReq> sent = sentToWeChat();
        row(main, "待配送", "QS202405202005").findViewById(R.id.button_3_wait).performClick();
        // Pressing 是否代替支付 starts the prepay; the PayReq reaches sendReq later, hence the wait.
        assertEquals("是否代替支付！", confirm());
        waitFor("the pay request", () -> !sent.isEmpty());
        // The first prepay call's parameters, as a map.
        Map<String, String> prepay = server.calls("order/prepay").get(0);
        assertEquals("QS202405202005", prepay.get("out_trade_no"));
        assertEquals("{\"paytype\":0,\"payer\":0}", prepay.get("attach"));
        assertEquals("APP", prepay.get("trade_type"));
        // Order QS202405202005 is o2005 on the test server; the PayReq must carry the prepayid the
        // server stored for it, along with the app and partner ids.
        assertEquals(server.order("o2005").getString("prepayid"), sent.get(0).prepayId);
        assertEquals("wx0000000000000000", sent.get(0).appId);
        assertEquals("1900000000", sent.get(0).partnerId);

        // errCode 0 is the opensdk's success code; the entry activity finishes itself, while its
        // dialog stays the latest one.
        assertTrue(weChatAnswers(0).isFinishing());
        assertEquals("支付成功！", confirm());
    }

    @Test
    public void paidOrderIsNotPaidAgain() {
        MainActivity main = startLoggedIn();
        View row = row(main, "待配送", "QS202405202004");
        // A paid order's button already reads 已支付; tapping it gives a snackbar and never reaches
        // order/prepay.
        assertEquals("已支付", text(row, R.id.button_3_wait));
        row.findViewById(R.id.button_3_wait).performClick();
        assertEquals("此订单已支付过", snackbar(main));
        assertTrue(server.calls("order/prepay").isEmpty());
    }

    @Test
    public void cancelledPaymentShowsItsDialog() {
        startLoggedIn();
        // -2 is the opensdk's user-cancel code.
        weChatAnswers(-2);
        assertEquals("充值请求被取消！", confirm());
    }

    /** Plays WeChat: its pay result sent over the opensdk's own channel to the app's pay-result activity. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Tags the bundle with the opensdk's message token alongside the PayResp fields.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(app, args);
        return follow(WXPayEntryActivity.class);
    }

    /** Records what the app hands to the real opensdk (WeChat is not installed, so nothing is paid). */
    private static List<PayReq> sentToWeChat() {
        final IWXAPI real = MyApplication.api;
        final List<PayReq> sent = new ArrayList<>();
        // Every method goes to the real api; sendReq's first argument is also recorded, cast to
        // PayReq, so a sendReq with another request type would throw here.
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if ("sendReq".equals(m.getName())) {
                sent.add((PayReq) a[0]);
            }
            return m.invoke(real, a);
        });
        return sent;
    }

    /** Opens the 订单 tab at the page of that title and returns the row of the order with this no. */
    private View row(MainActivity main, String page, String no) {
        View root = main.getWindow().getDecorView();
        ((View) find(main.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(root, page);
        // Uses the two-argument row from AppTest, which searches the view tree for the row with
        // that text; it is looked up again because the lambda keeps nothing.
        waitFor("order " + no, () -> row(root, "订单号：" + no) != null);
        return row(root, "订单号：" + no);
    }

    /** Presses the positive button of the latest dialog and returns its message. */
    private static String confirm() {
        // The message is read before the button is pressed, because pressing it dismisses the
        // dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }
}
