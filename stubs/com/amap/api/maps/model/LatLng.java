/*
 * Plain stand-in for the map SDK's model (com.amap.api.maps.model), a renderer that can't run on
 * the JVM; written from the app's callers: a latitude/longitude pair.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
