// Stand-in for the Baidu LBS SDK (map): the map controller. No tiles are drawn here; the map keeps its status and tells the
// status listener of each move (start, change, finish), as the SDK does.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Status, my-location layer and listeners of a map view. */
public class BaiduMap {

    /** Told when the map moves. */
    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
    private OnMapStatusChangeListener listener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the map as the app asks (reason REASON_DEVELOPER_ANIMATION). */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update.status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Moves the map as a user gesture would (reason REASON_GESTURE). */
    public void moveByGesture(LatLng target) {
        if (uiSettings.isAllGesturesEnabled()) {
            move(new MapStatus.Builder().target(target).zoom(mapStatus.zoom).build(), OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    private void move(MapStatus status, int reason) {
        OnMapStatusChangeListener l = listener;
        if (l != null) {
            l.onMapStatusChangeStart(mapStatus);
            l.onMapStatusChangeStart(mapStatus, reason);
        }
        mapStatus = status;
        if (l != null) {
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
    }
}
