package com.baidu.location;

/**
 * Small stand-in for the request settings of the Baidu location SDK, written from this project's
 * callers (not the SDK's code). Of these, only openGps changes what LocationClient does.
 */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
