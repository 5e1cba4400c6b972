package com.galbenex.cp_common;

/**
 * Fields are mutable statics, and the getters read them at call time, so reassigning a host
 * changes later calls. Dev and test hosts end with a slash; the two default hosts do not.
 * The system properties api.host.zdl and api.host.auction, when set, replace the two default hosts
 * (the README's start command and the tests point them at the stand-in backend).
 */
public class BaseUrlConstant {

    public static String API_HOST_ZDL = System.getProperty("api.host.zdl", "http://custom.api.example");
    public static String API_HOST_AUCTION = System.getProperty("api.host.auction", "http://brand.api.example");//品牌端

    /**
     * 开发地址
     */
    public static String DEV_API_HOST_HR = "https://shop-dev.api.example/";
    public static String DEV_API_HOST_AUCTION = "https://action-dev.api.example/";
    /**
     * 测试地址
     */
    public static String TEST_API_HOST_HR = "https://shop-test.api.example/";
    public static String TEST_API_HOST_AUCTION = "https://action-test.api.example/";

    public static String getAPI_HOST_ZDL() {
        return API_HOST_ZDL;
    }

    public static String getAPI_HOST_AUCTION() {
        return API_HOST_AUCTION;
    }

}
