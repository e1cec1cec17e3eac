/*
 * Plain stand-in for the navigation SDK (com.amap.api.navi), written from the app's callers: a
 * location update during navigation (the stand-in route page reports none).
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
