/*
 * Plain stand-in for the navigation SDK's route page (com.amap.api.navi), a map renderer that
 * can't run on the JVM; written from the app's callers. A plain page (views in code) showing the
 * destination's name and coordinates; on opening it reports to the callback that the route was
 * calculated, that navigation started, and its spoken guidance ("开始导航，前往" + name); when the
 * page finishes it reports onStopSpeaking.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public class AmapRouteActivity extends Activity {

    /** Route id reported by onCalculateRouteSuccess. */
    public static final int ROUTE_ID = 12;
    /** onStartNavi type: real (GPS) navigation. */
    public static final int NAVI_TYPE_GPS = 1;

    private INaviInfoCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmapNaviParams params = AmapNaviPage.getInstance().getParams();
        mCallback = AmapNaviPage.getInstance().getCallback();
        Poi end = params.getEnd();
        LatLng coordinate = end.getCoordinate();

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("路线规划");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        TextView name = new TextView(this);
        name.setText("终点：" + end.getName());
        TextView position = new TextView(this);
        position.setText("纬度 " + coordinate.latitude + "，经度 " + coordinate.longitude);
        Button stop = new Button(this);
        stop.setText("结束导航");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(title);
        root.addView(name);
        root.addView(position);
        root.addView(stop);
        setContentView(root);

        if (mCallback != null) {
            mCallback.onCalculateRouteSuccess(new int[]{ROUTE_ID});
            mCallback.onStartNavi(NAVI_TYPE_GPS);
            mCallback.onGetNavigationText("开始导航，前往" + end.getName());
        }
    }

    @Override
    public void finish() {
        if (mCallback != null) {
            mCallback.onStopSpeaking();
            mCallback = null;
        }
        super.finish();
    }
}
