package com.alvevex.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alvevex.qs.service.QsServerPushService;
import com.alvevex.qs.utils.SharePrefUtil;
import com.iflytek.cloud.SpeechSynthesizer;
import com.igexin.sdk.PushManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J4: the push service's client id is bound to the courier; pushed payloads are spoken and refresh their tab. */
public class PushTest extends AppTest {

    @Test
    public void clientIdIsBoundAndNewOrderPushIsSpokenAndRefreshesTab1() {
        MainActivity main = startLoggedIn();
        assertEquals(QsServerPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor("device binding", () -> !server.calls("wkUser/deviceBinding").isEmpty());
        String cid = PushManager.getInstance().getClientid(app);
        assertEquals(Collections.singletonList(cid), server.devices("u1001"));
        assertEquals(cid, SharePrefUtil.getString(app, "cid", ""));
        waitFor("tab 1's orders", () -> find(main.getWindow().getDecorView(), TextView.class, "杭州市西湖区文三路 88 号") != null);
        int loads = tab1Loads();

        PushManager.getInstance().pushPayload("{\"pushType\":{\"value\":\"0\",\"displayName\":\"新订单\"},"
                + "\"orderState\":{\"value\":\"1\",\"displayName\":\"待接单\"},\"orderid\":\"o2001\",\"orderno\":\"QS202405202001\"}");
        waitFor("tab 1 refresh", () -> tab1Loads() > loads);
        List<String> spoken = SpeechSynthesizer.getAllSpokenTexts();
        assertEquals(1, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).startsWith("您有新的") && spoken.get(0).endsWith("订单！"));
    }

    @Test
    public void payPushIsSpokenAsPaid() {
        startLoggedIn();
        PushManager.getInstance().pushPayload("{\"pushType\":{\"value\":\"3\",\"displayName\":\"支付\"},"
                + "\"orderState\":{\"value\":\"9\",\"displayName\":\"疑难件\"}}");
        waitFor("speech", () -> !SpeechSynthesizer.getAllSpokenTexts().isEmpty());
        assertEquals(Collections.singletonList("支付成功！"), SpeechSynthesizer.getAllSpokenTexts());
    }

    private int tab1Loads() {
        int n = 0;
        for (Map<String, String> call : server.calls("order/getList")) {
            if ("1".equals(call.get("state"))) {
                n++;
            }
        }
        return n;
    }
}
