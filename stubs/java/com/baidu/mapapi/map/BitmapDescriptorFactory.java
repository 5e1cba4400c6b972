package com.baidu.mapapi.map;

/**
 * Small stand-in for the marker image factory of the Baidu map SDK, written from this project's
 * callers (not the SDK's code).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
