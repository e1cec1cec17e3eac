/*
 * LinearLayout that gives press feedback by scaling itself around its centre. Each constructor
 * ends in init, which puts a touch listener on the layout itself. A press starts a 500 ms shrink
 * to 90%, and a release or cancel starts a 100 ms return to full size. Both animations keep their
 * end state, so the shrunk scale stays until it is restored or cleared, and setVisibility clears
 * any animation when the layout becomes GONE.
 */
package com.alvevex.qs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class ZoomLinearLayout extends LinearLayout {
    public ZoomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLinearLayout(Context context) {
        super(context);
        init(context);
    }


    /**
     * The listener is set on this view, so v is always this layout; any later outside call to
     * setOnTouchListener replaces it and ends the zoom effect.
     */
    public void init(Context context) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getVisibility() == GONE) {
                    clearAnimation();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        shrinkAnim(v, 500);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        restoreAnim(v);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        restoreAnim(v);
                    }
                }
                // Returning false passes the event on to the view's own handling, so clicks still
                // work; UP and CANCEL reach this listener only if that handling consumed the DOWN,
                // as a clickable view does.
                return false;
            }


        });


    }

    private void shrinkAnim(View view, int time) {

        AnimationSet animationSet = new AnimationSet(true);
        //scaleAnim 按下时缩小的动画
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f,
                0.9f,         // X轴的开始比例和结束比例
                1.0f, 0.9f, // Y轴的开始比例和结束比例
                // X轴缩放中心的类型：相对自身
                Animation.RELATIVE_TO_SELF, 0.5f,
                // Y轴缩放中心的类型：相对自身
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 把缩放动画添加到AnimationSet中
        animationSet.addAnimation(scaleAnim);
        // 设置动画时间
        animationSet.setDuration(time);
        // 动画结束后保持最终状态
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    private void restoreAnim(View view) {

        AnimationSet animationSet = new AnimationSet(true);
        // Always starts at 0.9, so a release before the 500 ms shrink ends makes the view jump to
        // 0.9 and then grow back.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f,
                1.0f,         // X轴的开始比例和结束比例
                0.9f, 1.0f, // Y轴的开始比例和结束比例
                // X轴缩放中心的类型：相对自身
                Animation.RELATIVE_TO_SELF, 0.5f,
                // Y轴缩放中心的类型：相对自身
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 把缩放动画添加到AnimationSet中
        animationSet.addAnimation(scaleAnim);
        // 设置动画时间
        animationSet.setDuration(100);
        // 动画结束后保持最终状态
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);


    }


    @Override
    public void setVisibility(int visibility) {

        // Clearing the fill-after animation here stops a leftover 0.9 scale from showing when the
        // view becomes visible again.
        if (visibility == GONE) {
            clearAnimation();
        }
        super.setVisibility(visibility);
    }
}
