package com.baidu.mapapi.map;

/**
 * Small stand-in for the location layer settings of the Baidu map SDK, written from this
 * project's callers (not the SDK's code). Only the display mode constant is used.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
