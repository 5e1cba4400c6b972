package com.baidu.mapapi.map;

/**
 * Small stand-in for overlay options of the Baidu map SDK, written from this project's callers
 * (not the SDK's code). BaiduMap.addOverlay turns them into the overlay they describe.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
