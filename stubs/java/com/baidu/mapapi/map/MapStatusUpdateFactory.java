// Stand-in for the Baidu LBS SDK (map): makes status changes.
package com.baidu.mapapi.map;

/** Factory of status changes. */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
