package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;

import server.CourierServer;

public class OrderFragmentTest extends AppTest {

    @Test
    public void badgesCountTheStatesAndTabSwitchesReloadTheLists() throws Exception {
        View root = startLoggedIn().getWindow().getDecorView();
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        waitFor("tab 1 rows", () -> find(root, TextView.class, "订单号：QS202405202002") != null && "2".equals(text(root, R.id.tabtitle_num6)));
        int[] badges = {R.id.tabtitle_num1, R.id.tabtitle_num2, R.id.tabtitle_num3, R.id.tabtitle_num4, R.id.tabtitle_num5, R.id.tabtitle_num6};
        String counts = "";
        for (int id : badges) {
            counts += text(root, id);
        }
        assertEquals("212122", counts);
        // courier2 hands an order waiting for pick-up over to courier1
        server.client().newCall(new Request.Builder().url("https://" + CourierServer.APP_HOST + "/wxapp/api/v1/qs/order/handover")
                .post(new FormBody.Builder().add("userid", "u1001").add("id", "o2011").build()).build()).execute().close();
        click(root.findViewById(R.id.fragment_ask_tablayout), "疑难件");
        waitFor("tab 6 rows", () -> find(root, TextView.class, "订单号：QS202405202010") != null);
        click(root.findViewById(R.id.fragment_ask_tablayout), "待揽件");
        waitFor("tab 2 reloaded", () -> find(root, TextView.class, "订单号：QS202405202011") != null && "2".equals(text(root, R.id.tabtitle_num2)));
    }
}
