/*
 * Small working replacement for the LoadingViewFinal library (cn.finalteam.loadingviewfinal),
 * written from the app's callers: a RecyclerView whose adapter is wrapped with a load-more footer
 * and item clicks; while setHasLoadMore(true), the footer is shown and reaching the end of the list
 * calls the OnLoadMoreListener once until onLoadMoreComplete().
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewFinal extends RecyclerView {

    private HeaderAndFooterRecyclerViewAdapter mWrapper;
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasLoadMore;
    private boolean mLoadingMore;

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mHasLoadMore && !mLoadingMore && mOnLoadMoreListener != null && isAtEnd()) {
                    mLoadingMore = true;
                    mOnLoadMoreListener.loadMore();
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager layoutManager = getLayoutManager();
        return mWrapper != null && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == mWrapper.getItemCount() - 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mWrapper.setFooterView(mLoadMoreView);
        mWrapper.setFooterShown(mHasLoadMore);
        mWrapper.setOnItemClickListener(mOnItemClickListener);
        super.setAdapter(mWrapper);
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mWrapper != null) {
            mWrapper.setOnItemClickListener(listener);
        }
    }

    /** The view shown in the footer row while more rows load. */
    public void setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        if (mWrapper != null) {
            mWrapper.setFooterView(loadMoreView);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        if (mWrapper != null) {
            mWrapper.setFooterShown(hasLoadMore);
        }
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
    }
}
