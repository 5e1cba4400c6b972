package com.baidu.location;

/**
 * Small stand-in for the fix callback of the Baidu location SDK, written from this project's
 * callers (not the SDK's code).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
