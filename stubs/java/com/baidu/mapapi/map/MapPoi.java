// Stand-in for the Baidu Map SDK (com.baidu.mapapi, 3.x-5.x API), which no registry serves: a named place the user
// tapped on the map. This plain map has no places of its own, so none is ever reported.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
