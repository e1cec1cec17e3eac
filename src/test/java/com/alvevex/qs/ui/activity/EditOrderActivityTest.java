/*
 * Tests the order edit screen: the form it posts to order/updateOrder, the snackbars that stop a
 * submit, and how its insurance and invoice boxes load from the server's order. The first test
 * reaches the screen through the 待揽件 tab and a confirm dialog. The others open it directly through
 * launchFor, which saves a login and passes the order as the "bean" extra. Every path goes through
 * loaded, which waits for the order/getOrder call and a filled box count before any field is
 * touched. fill types count, weight and price, then taps submit.
 */
package com.alvevex.qs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvevex.qs.AppTest;
import com.alvevex.qs.R;
import com.alvevex.qs.entity.OrderBean;

import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.CourierServer;

public class EditOrderActivityTest extends AppTest {

    @Test
    public void editSendsTheFormWithThePriceInCents() {
        View root = startLoggedIn().getWindow().getDecorView();
        ((View) find(root.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(root.findViewById(R.id.fragment_ask_tablayout), "待揽件");
        waitFor("o2003", () -> button(root, "QS202405202003", R.id.button_2_edit) != null);
        button(root, "QS202405202003", R.id.button_2_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditOrderActivity edit = loaded(follow(EditOrderActivity.class));
        // Ticking edit_bx1 is what makes the posted form say insurance=true.
        edit.findViewById(R.id.edit_bx1).performClick();
        fill(edit, "3", "4", "300");
        waitFor("the update", () -> edit.isFinishing());
        // The TreeMap sorts the posted fields by key, so the check does not depend on the order
        // the form was built in. A typed price of 300 arrives as itemPrice=30000, a factor of 100.
        assertEquals("{boxNum=3, id=o2003, insurance=true, invoice=false, invoiceTitle=, itemPrice=30000, userid=u1001, weight=4}",
                new TreeMap<>(server.calls("order/updateOrder").get(0)).toString());
        assertEquals("30000", server.order("o2003").getString("itemPrice"));
    }

    @Test
    public void submitChecksRefuseWithTheirSnackbars() {
        EditOrderActivity edit = loaded(launchFor("o2003"));
        // Ticking edit_jx while the title is still empty makes this first submit stop at the title
        // check.
        edit.findViewById(R.id.edit_jx).performClick();
        fill(edit, "3", "4", "0");
        waitFor("title check", () -> "发票台头不能为空！".equals(snackbar(edit)));
        ((EditText) edit.findViewById(R.id.edit_kptitle)).setText("赵丽");
        edit.findViewById(R.id.edit_bx1).performClick();
        // With a title set and insurance ticked, the only fault left is the price of 6000, above
        // the 5000 named in the message.
        fill(edit, "3", "4", "6000");
        waitFor("price check", () -> "价格不得为空或不得超过5000！".equals(snackbar(edit)));
        // An empty count is refused even though the price of 100 is now within range.
        fill(edit, "", "4", "100");
        waitFor("count check", () -> "数量和重量不得为空！".equals(snackbar(edit)));
        // None of the three refused submits may have reached the server.
        assertTrue(server.calls("order/updateOrder").isEmpty());
    }

    @Test
    public void insuranceBoxFollowsTheOrdersInsuranceNotItsInvoice() throws Exception {
        // Posting straight to the server before the screen opens gives o2003 insurance false and
        // invoice true. The screen must then tick edit_jx and leave edit_bx1 clear, reading each
        // box from its own field.
        server.client().newCall(new Request.Builder().url("https://" + CourierServer.APP_HOST + "/wxapp/api/v1/qs/order/updateOrder")
                .post(new FormBody.Builder().add("id", "o2003").add("boxNum", "2").add("weight", "3").add("insurance", "false")
                        .add("invoice", "true").add("invoiceTitle", "赵丽").add("itemPrice", "0").build()).build()).execute().close();
        EditOrderActivity edit = loaded(launchFor("o2003"));
        assertTrue(((CheckBox) edit.findViewById(R.id.edit_jx)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.edit_bx1)).isChecked());
    }

    private EditOrderActivity launchFor(String id) {
        saveLogin("u1001", "courier1", "123456");
        // The server's JSON is parsed with fastjson into an OrderBean, so the extra carries the
        // same data the server holds.
        OrderBean bean = JSON.parseObject(server.order(id).toJSONString(), OrderBean.class);
        return launch(EditOrderActivity.class, new Intent().putExtra("bean", bean));
    }

    private EditOrderActivity loaded(EditOrderActivity edit) {
        // Both the fetch and a non-empty box count are awaited, so fill runs only once the screen
        // shows the fetched order.
        waitFor("the order", () -> !server.calls("order/getOrder").isEmpty() && text(edit.getWindow().getDecorView(), R.id.edit_boxnum).length() > 0);
        return edit;
    }

    private static void fill(EditOrderActivity edit, String count, String weight, String price) {
        ((EditText) edit.findViewById(R.id.edit_boxnum)).setText(count);
        ((EditText) edit.findViewById(R.id.edit_weight)).setText(weight);
        ((EditText) edit.findViewById(R.id.edit_itemPrice)).setText(price);
        // EditOrder is the submit button that triggers the checks and the update call.
        edit.findViewById(R.id.EditOrder).performClick();
    }
}
