/*
 * Plain stand-in for the AMap location client (com.amap.api.location), written from the app's
 * callers: told each fix.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
