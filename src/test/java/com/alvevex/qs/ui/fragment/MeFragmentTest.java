/*
 * Checks the 我的 page: it shows the logged-in user's name and job, and its QR image decodes to the
 * JSON that identifies u1001, the same format that WeFragmentTest's scans use.
 */
package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

public class MeFragmentTest extends AppTest {

    @Test
    public void myPageShowsUserAndOwnQrCode() throws Exception {
        MainActivity main = startLoggedIn();
        assertEquals("王建军 快递员", text(main.getWindow().getDecorView(), R.id.myname) + " " + text(main.getWindow().getDecorView(), R.id.myzhiye));
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.grrwm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills the array row by row, with the width as stride, for RGBLuminanceSource
        // below.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Seen on the view's white background; zxing's local binarizer would take the light blue modules for light.
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is the top byte, so >>> 24 == 0 picks out only fully transparent pixels; every
            // other pixel keeps its colour.
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        }
        // decode throws when it finds no code, which fails the test.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("{\"type\":\"1\",\"remarks\":\"peoler_ID\",\"uid\":\"u1001\"}", decoded);
    }
}
