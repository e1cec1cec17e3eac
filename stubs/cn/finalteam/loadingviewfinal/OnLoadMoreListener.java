/*
 * Small working replacement for the LoadingViewFinal library (cn.finalteam.loadingviewfinal),
 * written from the app's callers: told when a RecyclerViewFinal with more rows to load reaches its end.
 */
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {

    void loadMore();
}
