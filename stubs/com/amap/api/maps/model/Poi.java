/*
 * Plain stand-in for the map SDK's model (com.amap.api.maps.model), written from the app's
 * callers: a named point (the navigation destination).
 */
package com.amap.api.maps.model;

public class Poi {

    private final String name;
    private final LatLng coordinate;
    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
