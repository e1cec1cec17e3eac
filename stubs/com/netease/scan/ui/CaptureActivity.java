/*
 * Plain stand-in for the camera QR scanner module's scan page (com.netease.scan.ui), written from
 * the app's callers; the camera is a device the JVM lacks. A plain page (views in code) with the
 * configured title, scan frame and tip. It decodes the picture it is given: decodeFrame(Bitmap)
 * (the camera frame a run or test hands it) reads a QR code with zxing core and gives the text to
 * the scan callback with this activity as the Context; after a result it decodes nothing more
 * until QrScan.restartScan.
 */
package com.netease.scan.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity {

    private boolean mHasResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app shows a support AlertDialog on this page, which needs an AppCompat theme.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        QrScanConfiguration config = QrScan.getInstance().getConfiguration();
        if (config == null) {
            config = new QrScanConfiguration.Builder(this).build();
        }
        int textColor = QrScanConfiguration.DEFAULT_TEXT_COLOR;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(QrScanConfiguration.color(this, config.maskColor, QrScanConfiguration.DEFAULT_MASK_COLOR));

        TextView title = new TextView(this);
        title.setText(config.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleTextSize);
        title.setTextColor(QrScanConfiguration.color(this, config.titleTextColor, textColor));
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(config.titleHeight)));

        int side = (int) (getResources().getDisplayMetrics().widthPixels * config.scanFrameRectRate);
        FrameLayout frame = new FrameLayout(this);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(2), QrScanConfiguration.color(this, config.angleColor, textColor));
        frame.setBackground(border);
        if (config.slideIcon != 0) {
            ImageView slide = new ImageView(this);
            slide.setImageResource(config.slideIcon);
            slide.setScaleType(ImageView.ScaleType.FIT_XY);
            frame.addView(slide, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(4), Gravity.CENTER_VERTICAL));
        }
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(side, side);
        frameParams.topMargin = dp(40);
        root.addView(frame, frameParams);

        TextView tip = new TextView(this);
        tip.setText(config.tipText);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.tipTextSize);
        tip.setTextColor(QrScanConfiguration.color(this, config.tipTextColor, textColor));
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = dp(config.tipMarginTop);
        root.addView(tip, tipParams);

        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Decodes a camera frame. Returns the text handed to the scan callback, or null when the frame
     * holds no readable QR code or a result was already given (until restartScan).
     */
    public String decodeFrame(Bitmap frame) {
        if (mHasResult) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
        mHasResult = true;
        IScanModuleCallBack callBack = QrScan.getInstance().getCallBack();
        if (callBack != null) {
            callBack.OnReceiveDecodeResult(this, text);
        }
        return text;
    }

    /** Called by QrScan.restartScan: decode frames again. */
    public void restartDecode() {
        mHasResult = false;
    }
}
