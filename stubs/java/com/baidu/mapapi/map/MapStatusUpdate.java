// Stand-in for the Baidu LBS SDK (map): a change of the map status.
package com.baidu.mapapi.map;

/** The status to move to. */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
