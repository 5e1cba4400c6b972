package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Small stand-in for the camera state of the Baidu map SDK, written from this project's callers
 * (not the SDK's code).
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * A part left unset keeps the map's current value when the status is applied.
     */
    public static final class Builder {
        LatLng target;
        Float zoom;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom == null ? Float.NaN : zoom);
        }
    }
}
