/*
 * Plain stand-in for the navigation SDK (com.amap.api.navi), written from the app's callers: the
 * travel mode of a route.
 */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
