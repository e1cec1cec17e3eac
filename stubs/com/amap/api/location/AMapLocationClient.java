/*
 * Plain stand-in for the AMap location client (com.amap.api.location), written from the app's
 * callers. The real com.amap.api:location 4.1.0 jar can't deliver a fix under Robolectric (SDK 35):
 * its GPS module registers through the GpsStatus API, which throws there, and its network fixes
 * need the AMap location servers, so it only reports error 13. This client takes fixes from
 * Android's GPS provider (a run or test plays the device with ShadowLocationManager), at the
 * option's interval, on the main thread, and reports each to the listener: error code 0, or 15
 * for a mock fix while the option disables mock locations. No address lookup (address "").
 * stopLocation ends the updates; onDestroy also drops the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    private final Context mContext;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationListener mUpdates;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mUpdates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                AMapLocation fix = new AMapLocation(location);
                if (location.isFromMockProvider() && !mOption.isMockEnable()) {
                    fix.setError(15, "当前返回位置为模拟软件返回");
                }
                if (mListener != null) {
                    mListener.onLocationChanged(fix);
                }
            }
        };
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.getInterval(), 0, mUpdates, Looper.getMainLooper());
    }

    public void stopLocation() {
        if (mUpdates != null) {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mUpdates);
            mUpdates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
