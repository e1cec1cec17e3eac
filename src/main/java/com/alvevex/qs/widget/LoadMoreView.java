/*
 * Builds a centred horizontal row in code: an indeterminate ProgressBar, a gap, then a label, with
 * equal padding on all sides. The dp helper converts density-independent sizes to pixels for the
 * current screen. The two setters change only the indicator.
 */
package com.alvevex.qs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表加载更多的底部视图：一个加载指示器和"加载中..."文字，交给 RecyclerViewFinal.setLoadMoreView，
 * 在加载更多时显示。
 */
public class LoadMoreView extends LinearLayout {

    private ProgressBar mIndicator;
    private TextView mMessage;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mIndicator = new ProgressBar(context);
        mIndicator.setIndeterminate(true);
        addView(mIndicator, new LayoutParams(dp(24), dp(24)));

        mMessage = new TextView(context);
        mMessage.setText("加载中...");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(8);
        addView(mMessage, params);
    }

    private int dp(int value) {
        // Scales by the display density and truncates to int, e.g. 12 dp at density 2.0 gives 24
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 指示器颜色
     */
    public void setIndicatorColor(int color) {
        // Tints the indeterminate drawable; setIndeterminateTintList exists only from API 21.
        mIndicator.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /**
     * 指示器编号（样式号），作为指示器的 id 保存
     */
    public void setIndicatorId(int indicatorId) {
        // The number is stored only as the view id and does not change how the indicator looks.
        mIndicator.setId(indicatorId);
    }
}
