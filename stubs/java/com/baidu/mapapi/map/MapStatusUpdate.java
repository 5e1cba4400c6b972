package com.baidu.mapapi.map;

/**
 * Small stand-in for a camera change of the Baidu map SDK, written from this project's callers
 * (not the SDK's code).
 */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
