/*
 * Adds nothing to ViewPager; its only constructor takes layout attributes, for inflation from XML.
 */
package com.alvevex.qs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's pager, usable from layouts.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
