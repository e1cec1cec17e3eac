/*
 * Builds the waybill text once from the order in initView, shows it, and prints that same text
 * when the print button is tapped. Printing uses the bonded device directly if there is exactly
 * one, and otherwise lets the user pick one from a dialog. It then connects and writes on a worker
 * thread, and the button stays disabled until that worker posts its result back on the UI thread.
 * BaseActivity calls initView before setUpView, so waybillText is ready when setUpView shows it.
 */
package com.alvevex.qs.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.entity.OrderBean;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Shows the waybill of the order passed as the "bean" extra and prints it on a paired Bluetooth
 * printer (serial port profile, ESC/POS, GBK text).
 */
public class LyMainActivity extends BaseActivity {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final byte[] ESC_INIT = {0x1B, 0x40};
    private static final byte[] FEED = {0x0A, 0x0A, 0x0A};

    LinearLayout back;
    TextView waybill;
    TextView status;
    Button print;
    /**
     * Set once in initView and only read afterwards, including by the print worker thread.
     */
    private String waybillText;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_ly_main);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.back);
        waybill = findViewById(R.id.ly_waybill);
        status = findViewById(R.id.ly_status);
        print = findViewById(R.id.ly_print);
        // A missing extra leaves bean null, and buildWaybill then throws at its first getter call.
        OrderBean bean = (OrderBean) getIntent().getSerializableExtra("bean");
        waybillText = buildWaybill(bean);
    }

    @Override
    protected void setUpView() {
        waybill.setText(waybillText);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePrinter();
            }
        });
    }

    /**
     * One line per field, the text printed as it is shown.
     */
    private String buildWaybill(OrderBean bean) {
        StringBuilder sb = new StringBuilder();
        sb.append("订单号：").append(text(bean.getNo())).append('\n');
        // Name and mobile share one line, separated by a space; a null name leaves just the space
        // before the mobile.
        sb.append("寄件人：").append(text(bean.getSendName())).append(' ').append(text(bean.getSendMobile())).append('\n');
        sb.append("寄件地址：").append(text(bean.getSendAddress())).append('\n');
        sb.append("收件人：").append(text(bean.getReceiveName())).append(' ').append(text(bean.getReceiveMobile())).append('\n');
        sb.append("收件地址：").append(text(bean.getReceiveAddress())).append('\n');
        sb.append("物品类型：").append(text(bean.getItemType())).append('\n');
        sb.append("重量：").append(text(bean.getWeight())).append('\n');
        sb.append("留言：").append(text(bean.getMessage())).append('\n');
        sb.append("运费：").append(text(bean.getPayFee())).append('\n');
        sb.append("寄件时间：").append(text(bean.getSendTime())).append('\n');
        return sb.toString();
    }

    private static String text(String value) {
        // Turns null into an empty string, so a missing field prints as a bare label instead of
        // the text "null" that StringBuilder.append would write.
        return value == null ? "" : value;
    }

    /**
     * Prints on the only paired device, or on the one picked from the paired list.
     */
    private void choosePrinter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Stops before the paired list is read when there is no adapter or Bluetooth is switched
        // off.
        if (adapter == null || !adapter.isEnabled()) {
            status.setText("蓝牙未开启");
            return;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null || bonded.isEmpty()) {
            status.setText("没有已配对的打印机");
            return;
        }
        // Copying the set into a list gives each device a fixed index, so the row the user taps
        // maps back to one device.
        final List<BluetoothDevice> devices = new ArrayList<>(bonded);
        if (devices.size() == 1) {
            printOn(devices.get(0));
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice device = devices.get(i);
            names[i] = device.getName() == null ? device.getAddress() : device.getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择打印机")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        printOn(devices.get(which));
                    }
                })
                .create()
                .show();
    }

    /**
     * Connects, sends ESC @, the waybill in GBK and three line feeds, and closes, on a worker
     * thread; the outcome is shown in the status line.
     */
    private void printOn(final BluetoothDevice device) {
        status.setText("正在打印…");
        // Disabling the button keeps a second print from starting while this one runs; it is
        // enabled again only in the UI callback below.
        print.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect() blocks until the link is up or fails with an IOException, which is
                    // why this whole exchange runs off the UI thread.
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    out.write(ESC_INIT);
                    // GBK encodes each Chinese character as two bytes; an unsupported charset
                    // would raise UnsupportedEncodingException, which is an IOException and so is
                    // caught below.
                    out.write(waybillText.getBytes("GBK"));
                    out.write(FEED);
                    out.flush();
                    result = "打印完成";
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "打印失败，请检查打印机";
                } finally {
                    // Closing in finally releases the link whether or not the writes succeeded;
                    // socket stays null if creating it threw.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Copied into a final local because the inner Runnable can only capture final
                // values, and result is assigned in two branches.
                final String message = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        status.setText(message);
                        print.setEnabled(true);
                    }
                });
            }
        }).start();
    }
}
