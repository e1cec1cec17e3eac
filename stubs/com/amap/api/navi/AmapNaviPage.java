/*
 * Plain stand-in for the navigation SDK (com.amap.api.navi), a map and route renderer that can't
 * run on the JVM; written from the app's callers: opens the route page (AmapRouteActivity) for the
 * given params, which reports to the given callback.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams mParams;
    private INaviInfoCallback mCallback;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        mParams = params;
        mCallback = callback;
        Intent intent = new Intent(context, AmapRouteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    AmapNaviParams getParams() {
        return mParams;
    }

    INaviInfoCallback getCallback() {
        return mCallback;
    }
}
