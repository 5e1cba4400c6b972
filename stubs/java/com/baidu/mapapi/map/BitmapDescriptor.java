package com.baidu.mapapi.map;

/**
 * Small stand-in for the marker image of the Baidu map SDK, written from this project's callers
 * (not the SDK's code). Nothing is drawn, so it only remembers which drawable it stands for.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The drawable resource the descriptor was made from.
     */
    public int getResourceId() {
        return resourceId;
    }
}
