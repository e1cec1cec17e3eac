/*
 * Plain stand-in for the camera QR scanner module (com.netease.scan), written from the app's
 * callers: the look of the scan page. Colours and icons are resource ids; sizes are dp (title
 * height, tip margin) and sp (text sizes); the frame rate is the scan frame's share of the width.
 */
package com.netease.scan;

import android.content.Context;
import android.graphics.Color;

public class QrScanConfiguration {

    public static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    public static final int DEFAULT_MASK_COLOR = 0x99000000;

    public final int titleHeight;
    public final String titleText;
    public final int titleTextSize;
    public final int titleTextColor;
    public final String tipText;
    public final int tipTextSize;
    public final int tipMarginTop;
    public final int tipTextColor;
    public final int slideIcon;
    public final int angleColor;
    public final int maskColor;
    public final float scanFrameRectRate;

    private QrScanConfiguration(Builder builder) {
        titleHeight = builder.titleHeight;
        titleText = builder.titleText;
        titleTextSize = builder.titleTextSize;
        titleTextColor = builder.titleTextColor;
        tipText = builder.tipText;
        tipTextSize = builder.tipTextSize;
        tipMarginTop = builder.tipMarginTop;
        tipTextColor = builder.tipTextColor;
        slideIcon = builder.slideIcon;
        angleColor = builder.angleColor;
        maskColor = builder.maskColor;
        scanFrameRectRate = builder.scanFrameRectRate;
    }

    /** Resolves a colour resource id of the configuration (0 = the given default colour). */
    public static int color(Context context, int colorRes, int defaultColor) {
        return colorRes == 0 ? defaultColor : context.getResources().getColor(colorRes);
    }

    public static class Builder {
        private int titleHeight = 48;
        private String titleText = "";
        private int titleTextSize = 18;
        private int titleTextColor;
        private String tipText = "";
        private int tipTextSize = 14;
        private int tipMarginTop = 40;
        private int tipTextColor;
        private int slideIcon;
        private int angleColor;
        private int maskColor;
        private float scanFrameRectRate = 0.8f;

        public Builder(Context context) {
        }

        public Builder setTitleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            this.titleTextColor = colorRes;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setTipTextSize(int tipTextSize) {
            this.tipTextSize = tipTextSize;
            return this;
        }

        public Builder setTipMarginTop(int tipMarginTop) {
            this.tipMarginTop = tipMarginTop;
            return this;
        }

        public Builder setTipTextColor(int colorRes) {
            this.tipTextColor = colorRes;
            return this;
        }

        public Builder setSlideIcon(int drawableRes) {
            this.slideIcon = drawableRes;
            return this;
        }

        public Builder setAngleColor(int colorRes) {
            this.angleColor = colorRes;
            return this;
        }

        public Builder setMaskColor(int colorRes) {
            this.maskColor = colorRes;
            return this;
        }

        public Builder setScanFrameRectRate(float rate) {
            this.scanFrameRectRate = rate;
            return this;
        }

        public QrScanConfiguration build() {
            return new QrScanConfiguration(this);
        }
    }
}
