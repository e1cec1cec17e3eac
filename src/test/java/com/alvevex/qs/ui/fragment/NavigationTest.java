/*
 * Opens the route page from an order row's send or receive address button. It checks the
 * destination and coordinate texts and that exactly one guidance text is spoken, and that the
 * spoken list is empty again once 结束导航 is tapped. row waits for the 订单 tab's list to show the
 * address and returns that row.
 */
package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.amap.api.navi.AmapRouteActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.Collections;

import org.junit.Test;

/** An order's address button opens the route page; its guidance is spoken until the page stops. */
public class NavigationTest extends AppTest {

    @Test
    public void senderAddressOpensRouteAndSpeaksGuidance() {
        MainActivity main = startLoggedIn();
        ((View) find(main.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        // dh_send is the sender-address button inside the row that shows this address.
        row(main, "杭州市西湖区文三路 88 号").findViewById(R.id.dh_send).performClick();

        View page = follow(AmapRouteActivity.class).getWindow().getDecorView();
        assertNotNull(find(page, TextView.class, "终点：杭州市西湖区文三路 88 号"));
        assertNotNull(find(page, TextView.class, "纬度 30.2786，经度 120.1392"));
        // The guidance line names the destination address, and nothing else is being spoken.
        assertEquals(Collections.singletonList("开始导航，前往杭州市西湖区文三路 88 号"), SpeechSynthesizer.getAllSpeakingTexts());
        click(page, "结束导航");
        assertTrue(SpeechSynthesizer.getAllSpeakingTexts().isEmpty());
    }

    @Test
    public void tab4StopsGuidanceWhenRoutePageStops() {
        MainActivity main = startLoggedIn();
        ((View) find(main.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(main.getWindow().getDecorView(), "配送中");
        // On the 配送中 tab the receiver's address is used, through dh_receive.
        row(main, "杭州市滨江区滨盛路 1509 号").findViewById(R.id.dh_receive).performClick();

        View page = follow(AmapRouteActivity.class).getWindow().getDecorView();
        assertEquals(Collections.singletonList("开始导航，前往杭州市滨江区滨盛路 1509 号"), SpeechSynthesizer.getAllSpeakingTexts());
        click(page, "结束导航");
        assertTrue(SpeechSynthesizer.getAllSpeakingTexts().isEmpty());
    }

    /** The list row showing the text, once the tab has loaded it. */
    private View row(MainActivity main, String text) {
        View root = main.getWindow().getDecorView();
        // The two-argument row from AppTest is wrapped in a wait and called again because waitFor
        // does not return the row.
        waitFor("a row showing " + text, () -> row(root, text) != null);
        return row(root, text);
    }
}
