// Stand-in for the Baidu LBS SDK (map): gesture settings of the map.
package com.baidu.mapapi.map;

/** Which gestures move the map. */
public class UiSettings {
    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
