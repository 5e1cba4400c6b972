package com.baidu.mapapi.model;

/**
 * Small stand-in for the coordinate type of the Baidu map SDK, written from this project's
 * callers (not the SDK's code).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
