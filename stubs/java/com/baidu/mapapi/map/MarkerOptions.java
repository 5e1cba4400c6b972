package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Small stand-in for marker options of the Baidu map SDK, written from this project's callers
 * (not the SDK's code).
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int yOffset;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // Nothing is drawn, so the icon offset and dragging have no effect on the marker.
        return new Marker(position, icon);
    }
}
