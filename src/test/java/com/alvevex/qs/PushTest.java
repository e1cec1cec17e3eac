package com.alvevex.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alvevex.qs.service.QsServerPushService;
import com.alvevex.qs.utils.SharePrefUtil;
import com.iflytek.cloud.SpeechSynthesizer;
import com.igexin.sdk.PushManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The push service's client id is bound to the courier; pushed payloads are spoken and refresh their tab. */
public class PushTest extends AppTest {

    @Test
    public void clientIdIsBoundAndNewOrderPushIsSpokenAndRefreshesTab1() {
        MainActivity main = startLoggedIn();
        assertEquals(QsServerPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor("device binding", () -> !server.calls("wkUser/deviceBinding").isEmpty());
        String cid = PushManager.getInstance().getClientid(app);
        assertEquals(Collections.singletonList(cid), server.devices("u1001"));
        assertEquals(cid, SharePrefUtil.getString(app, "cid", ""));
        // Waiting until tab 1 shows its first order makes the baseline count include the initial
        // load, so only a later load can pass the refresh check.
        waitFor("tab 1's orders", () -> find(main.getWindow().getDecorView(), TextView.class, "杭州市西湖区文三路 88 号") != null);
        int loads = tab1Loads();

        // pushType 0 with orderState 1 is expected to be spoken as a new order and to reload tab 1
        // once more.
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
        // pushType 3 is expected to be spoken as exactly 支付成功！ even though orderState here is 9.
        PushManager.getInstance().pushPayload("{\"pushType\":{\"value\":\"3\",\"displayName\":\"支付\"},"
                + "\"orderState\":{\"value\":\"9\",\"displayName\":\"疑难件\"}}");
        waitFor("speech", () -> !SpeechSynthesizer.getAllSpokenTexts().isEmpty());
        assertEquals(Collections.singletonList("支付成功！"), SpeechSynthesizer.getAllSpokenTexts());
    }

    @Test
    public void pushStartsOnceMainActivitysPermissionRequestIsAnswered() {
        // Robolectric's package manager grants the app every permission its manifest lists; one it
        // doesn't list answers as not yet granted, so the phone-state permission is taken out.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if ("android.permission.READ_PHONE_STATE".equals(info.requestedPermissions[i])) {
                info.requestedPermissions[i] = "not.yet.granted";
            }
        }
        // With the phone-state permission missing, no service is started until the request is
        // answered.
        MainActivity main = startLoggedIn();
        assertNull(shadowOf(app).getNextStartedService());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        // Answers request code 0 with grants, as Android would after the user accepts; the service
        // start is expected only then.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(QsServerPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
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
