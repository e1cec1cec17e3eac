/*
 * Factory that builds a new LoadMoreView for the given context on every call.
 */
package com.alvevex.qs.widget;

import android.content.Context;

public class LoadMoreStyleNew {

    public static LoadMoreView getLoadMoreViewFactory(Context context){
        return new LoadMoreView(context);
    }
}
