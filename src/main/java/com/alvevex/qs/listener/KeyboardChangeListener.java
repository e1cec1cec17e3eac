/*
 * Detects the soft keyboard showing or hiding by watching the visible window height of an
 * Activity's decor view. The constructor registers this object as a global layout listener, and
 * destroy removes it. On each layout pass the visible frame height is compared with the last
 * stored height. A change is reported only when the difference is more than 300 pixels.
 */
package com.alvevex.qs.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alvevex.qs.utils.Log;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ListenerHandler";
    private View mContentView;
    /**
     * Last accepted visible height; zero means no baseline has been taken yet.
     */
    int rootViewVisibleHeight;
    private KeyBoardListener mKeyBoardListen;

    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }

    public KeyboardChangeListener(Activity contextObj) {
        if (contextObj == null) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        mContentView = findContentView(contextObj);
        if (mContentView != null) {
            addContentTreeObserver();
        }
    }

    private View findContentView(Activity contextObj) {
        return contextObj.getWindow().getDecorView();
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onGlobalLayout() {
        Rect r = new Rect();

        mContentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        if (rootViewVisibleHeight == 0) {
            // The first layout pass only records the baseline and reports nothing.
            rootViewVisibleHeight = visibleHeight;
            return;
        }

        //没有变化，不处理
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }

        //变小，键盘出现了
        if (rootViewVisibleHeight - visibleHeight > 300) {
            // Example: baseline 1800 and visible 1000 give a drop of 800, so isShow is true with
            // height 800, and 1000 becomes the new baseline.
            if (mKeyBoardListen != null) {
                mKeyBoardListen.onKeyboardChange(true, rootViewVisibleHeight - visibleHeight);
            }
            rootViewVisibleHeight = visibleHeight;
            return;
        }

        //变大，键盘消失了
        if (visibleHeight - rootViewVisibleHeight > 300) {
            if (mKeyBoardListen != null) {
                mKeyBoardListen.onKeyboardChange(false, visibleHeight - rootViewVisibleHeight);
            }
            // Changes of 300 or less never reach here, so they leave the baseline as it was.
            rootViewVisibleHeight = visibleHeight;
            return;
        }
    }

	public void destroy() {
        if (mContentView != null )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// This removal call needs API level 16 or later; on older versions the method does
				// nothing.
				mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(
						this);
			}
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
