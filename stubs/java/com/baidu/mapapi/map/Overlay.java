package com.baidu.mapapi.map;

/**
 * Small stand-in for a map overlay of the Baidu map SDK, written from this project's callers (not
 * the SDK's code). An overlay belongs to the BaiduMap it was added to.
 */
public abstract class Overlay {
    BaiduMap map;

    /**
     * Takes the overlay off its map.
     */
    public void remove() {
        if (map != null)
            map.removeOverlay(this);
    }
}
