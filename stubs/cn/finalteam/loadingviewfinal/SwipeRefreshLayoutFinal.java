/*
 * Small working replacement for the LoadingViewFinal library (cn.finalteam.loadingviewfinal),
 * written from the app's callers: a SwipeRefreshLayout that can start a refresh from code
 * (autoRefresh shows the spinner and calls the refresh listener) and end it (onRefreshComplete).
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    private OnRefreshListener mOnRefreshListener;

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void autoRefresh() {
        setRefreshing(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
