// Stand-in for the Baidu LBS SDK (map): where the map looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Centre and zoom of the map. */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Builds a status. */
    public static final class Builder {
        private LatLng target = new LatLng(0, 0);
        private float zoom = 12;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
