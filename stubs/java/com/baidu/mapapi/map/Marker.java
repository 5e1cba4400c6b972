package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Small stand-in for a map marker of the Baidu map SDK, written from this project's callers (not
 * the SDK's code).
 */
public final class Marker extends Overlay {
    private LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
