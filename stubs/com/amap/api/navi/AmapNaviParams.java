/*
 * Plain stand-in for the navigation SDK (com.amap.api.navi), written from the app's callers: what
 * the route page is opened with (its destination).
 */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {

    private final Poi end;

    /** The route page plans from the current place; only the destination is kept. */
    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this.end = end;
    }

    public Poi getEnd() {
        return end;
    }
}
