/*
 * Covers the waybill screen that the 打印 button of order o2003 opens from the 待揽件 list. openWaybill
 * grants the Bluetooth permission, starts logged in, walks the tabs and follows LyMainActivity.
 * The first test pairs a shadow printer and checks the waybill text. It also checks the bytes
 * written to the printer, read back from an RFCOMM socket's output sink and decoded as GBK. The
 * second test checks the status messages for Bluetooth off and for no paired printer.
 */
package com.alvevex.qs.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Print the waybill: 打印 opens the waybill of the order and prints it on the paired printer. */
public class LyMainActivityTest extends AppTest {

    @Test
    public void printButtonPrintsTheWaybillOnThePairedPrinter() throws Exception {
        // The adapter is enabled and the printer bonded before the screen opens.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        LyMainActivity ly = openWaybill();
        String waybill = text(ly.getWindow().getDecorView(), R.id.ly_waybill);
        assertTrue(waybill, waybill.startsWith("订单号：QS202405202003\n寄件人：赵丽 13911110003\n"));
        assertTrue(waybill, waybill.contains("收件地址：杭州市江干区景昙路 19 号\n"));

        click(ly.getWindow().getDecorView(), "打印");
        waitFor("the print", () -> "打印完成".equals(text(ly.getWindow().getDecorView(), R.id.ly_status)));
        // Reads the bytes from the output sink of an RFCOMM socket obtained from the same shadow
        // device; available sizes the buffer to what is pending for a single read.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        byte[] printed = new byte[paper.available()];
        paper.read(printed);
        assertTrue(new String(printed, "GBK").contains(waybill));
    }

    @Test
    public void saysWhenBluetoothIsOffOrNoPrinterIsPaired() {
        LyMainActivity ly = openWaybill();
        View print = ly.findViewById(R.id.ly_print);
        // Status is read right after each click, so these messages are expected at once; Bluetooth
        // off is checked first, then on with no bonded device set in this test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        print.performClick();
        assertEquals("蓝牙未开启", text(print.getRootView(), R.id.ly_status));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        print.performClick();
        assertEquals("没有已配对的打印机", text(print.getRootView(), R.id.ly_status));
    }

    /** From the app's start: 订单, 待揽件, 打印 on order o2003. */
    private LyMainActivity openWaybill() {
        // The Bluetooth connect permission is granted before the app starts.
        grant("android.permission.BLUETOOTH_CONNECT");
        MainActivity main = startLoggedIn();
        View root = main.getWindow().getDecorView();
        ((View) find(main.findViewById(R.id.main_tabbar), TextView.class, "订单").getParent()).performClick();
        click(root, "待揽件");
        waitFor("order o2003", () -> row(root, "订单号：QS202405202003") != null);
        row(root, "订单号：QS202405202003").findViewById(R.id.button_2_print).performClick();
        return follow(LyMainActivity.class);
    }
}
