/*
 * Base RecyclerView holder whose constructors take a view or inflate a layout into a parent
 * without attaching it, plus a typed $ lookup inside itemView.
 */
package com.alvevex.qs.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View itemView, int position) {
        super(itemView);
    }

    public BaseViewHolder(LayoutInflater inflater,
                          ViewGroup parent, @LayoutRes int res) {
        this(inflater.inflate(res, parent, false));
    }

    public BaseViewHolder(LayoutInflater inflater,
                          ViewGroup parent, @LayoutRes int res, int position) {
        this(inflater.inflate(res, parent, false));
    }

    /*使用泛型减少强制转换*/
    protected <T extends View> T $(@IdRes int viewId) {
        // The generic cast is unchecked; a wrong target type fails with ClassCastException where
        // the result is assigned.
        return (T) itemView.findViewById(viewId);
    }
}
