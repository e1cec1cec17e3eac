package com.alvevex.qs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The 看二维码 buttons of the order tabs show the order's QR code. */
public class QrCode_DialogTest extends AppTest {

    @Test
    public void lookButtonShowsOrderCodeAndItsTextClosesIt() throws Exception {
        MainActivity main = startLoggedIn();
        QrCode_Dialog dialog = look(main, "待接单", R.id.button_1_lookewm);
        assertTrue(dialog.isShowing());
        JSONObject code = JSON.parseObject(decode(dialog));
        assertEquals("order_ID", code.getString("remarks"));
        assertEquals("o2001", code.getString("oid"));
        assertEquals("1", code.getString("type"));
        click(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(dialog.isShowing());
    }

    /** Opens the 订单 tab and the given order tab, and taps the first shown button with this id. */
    private QrCode_Dialog look(MainActivity main, String tab, int button) {
        View root = main.getWindow().getDecorView();
        ((ViewGroup) main.findViewById(R.id.main_tabbar)).getChildAt(1).performClick();
        click(root, tab);
        View[] found = new View[1];
        waitFor(tab + " rows", () -> (found[0] = shown(root, button)) != null);
        found[0].performClick();
        return (QrCode_Dialog) ShadowDialog.getLatestDialog();
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the code as the dialog shows it: the image's transparent pixels show the dialog's white.
     * The modules are light blue, which zxing's global binarizer reads and its hybrid one does not.
     */
    private static String decode(QrCode_Dialog dialog) throws Exception {
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.rwm_img)).getDrawable()).getBitmap();
        int w = image.getWidth(), h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            if (Color.alpha(px[i]) == 0) {
                px[i] = Color.WHITE;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }
}
