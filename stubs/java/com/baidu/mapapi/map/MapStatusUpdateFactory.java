package com.baidu.mapapi.map;

/**
 * Small stand-in for the camera change factory of the Baidu map SDK, written from this project's
 * callers (not the SDK's code).
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
