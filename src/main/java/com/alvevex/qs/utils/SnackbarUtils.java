/*
 * A builder that records style flags and applies them only when show runs, to a Snackbar created
 * at that moment. Each flag method sets one field and returns the same builder, so calls can be
 * chained in any order. show reads all fields together, and calling it again makes another
 * snackbar with the same settings.
 */
package com.alvevex.qs.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builder for a short Snackbar: SnackbarUtils.Short(view, text).danger().messageCenter()
 * .gravityFrameLayout(Gravity.BOTTOM).show(). The snackbar is made and shown on the main thread,
 * so show() may be called from any thread.
 */
public class SnackbarUtils {

    /**
     * ARGB background colour with full alpha, applied by danger().
     */
    private static final int DANGER_COLOR = 0xfff44336;

    private final View view;
    private final String text;
    private boolean danger;
    private boolean center;
    /**
     * Needed because gravity's default of 0 cannot show whether gravityFrameLayout was called.
     */
    private boolean hasGravity;
    private int gravity;

    private SnackbarUtils(View view, String text) {
        this.view = view;
        this.text = text;
    }

    public static SnackbarUtils Short(View view, String text) {
        return new SnackbarUtils(view, text);
    }

    /**
     * Red background, white text.
     */
    public SnackbarUtils danger() {
        danger = true;
        return this;
    }

    /**
     * Message text centred.
     */
    public SnackbarUtils messageCenter() {
        center = true;
        return this;
    }

    /**
     * Layout gravity of the snackbar when it sits in a FrameLayout; other parents keep theirs.
     */
    public SnackbarUtils gravityFrameLayout(int gravity) {
        this.hasGravity = true;
        this.gravity = gravity;
        return this;
    }

    public void show() {
        Runnable make = new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                // The message TextView inside the snackbar's own layout, found by the design
                // library's id; both the danger and centre styles change this view.
                TextView message = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                if (danger) {
                    snackbarView.setBackgroundColor(DANGER_COLOR);
                    message.setTextColor(Color.WHITE);
                }
                if (center) {
                    message.setGravity(Gravity.CENTER);
                    message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                if (hasGravity) {
                    ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
                    // Only FrameLayout params have a gravity field. Other parent types keep their
                    // own placement, and the requested gravity is ignored.
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = gravity;
                        // Set back on the view so the new gravity is used in its next layout.
                        snackbarView.setLayoutParams(params);
                    }
                }
                snackbar.show();
            }
        };
        // Runs at once on the main thread; from any other thread it is posted to the main looper,
        // so the view work runs on the main thread either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            make.run();
        } else {
            new Handler(Looper.getMainLooper()).post(make);
        }
    }
}
