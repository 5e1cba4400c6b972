/*
 * Shared constants for the banner's auto-scroll delay, starting page, indicator dot size and
 * margin, and indicator placement.
 */
package com.galbenex.cp_common.viewpager;

/**
 * 配置类
 */
public class AcodeVpConfig {
    //轮播的延时
    public static final int DELAYTIME = 5000;

    //第一个ViewPage的position
    public static final int FIRST_POSITION = 0;

    //样点样式
    public static final int POINT_WIDTH = 17;
    public static final int POINT_HEIGHT = 17;
    public static final int POINT_MARGIN = 10;

    //样点所在的位置
    public static final int LEFT = 5;
    /**
     * LEFT, CENTER and RIGHT are distinct codes for choosing where the indicator dots are placed.
     */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
