/*
 * Small working replacement for the JPTabBar library (com.jpeng.jptabbar), written from the app's
 * callers: a bottom tab bar built from the @Titles, @SeleIcons and @NorIcons static fields of the
 * Activity hosting it; one tab (icon and title) per title, tied to a ViewPager by setContainer.
 */
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads titles and icon ids by reflection from annotated fields of the hosting Activity, found by
 * unwrapping the context, and lays out one icon-and-title tab per title. It selects tab 0 at
 * first, then follows the pager once setContainer is called. Unlike the library, it has no badges,
 * middle button, animations or XML attributes, so its colours and sizes are fixed here.
 */
public class JPTabBar extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFFFF8A00;
    private static final int NORMAL_COLOR = Color.GRAY;

    private String[] mTitles = new String[0];
    private int[] mSelectIcons;
    private int[] mNormalIcons;
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTexts = new ArrayList<>();
    private ViewPager mPager;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readAnnotations(context);
        for (int i = 0; i < mTitles.length; i++) {
            addTab(i);
        }
        select(0);
    }

    private void readAnnotations(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return;
        }
        try {
            for (Field field : context.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = (String[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSelectIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNormalIcons = (int[]) field.get(context);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addTab(final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(4);
        tab.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(getContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(getContext());
        text.setText(mTitles[index]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setGravity(Gravity.CENTER);
        tab.addView(icon);
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager != null) {
                    mPager.setCurrentItem(index, false);
                }
                select(index);
            }
        });
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIcons.add(icon);
        mTexts.add(text);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void select(int index) {
        for (int i = 0; i < mTitles.length; i++) {
            boolean selected = i == index;
            int[] icons = selected ? mSelectIcons : mNormalIcons;
            if (icons != null && i < icons.length) {
                mIcons.get(i).setImageResource(icons[i]);
            }
            mTexts.get(i).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            mIcons.get(i).setSelected(selected);
            mTexts.get(i).setSelected(selected);
        }
    }

    /** Ties the bar to the pager: a tap on tab i shows page i, and a page change moves the selection. */
    public void setContainer(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }
}
