package com.galbenex.cp_img.data;

/**
 * Pager constants. LEFT, CENTER and RIGHT are separate codes 5 to 7, so they must stay distinct.
 * Equal width and height of 17 make each dot square.
 */
public class AcodeVpConfig {
    /**
    *@description :默认显示位置
    */
    public static final int  FIRST_POSITION =0;
    /**
    *@description :圆点中间距
    */
    public static final int  POINT_MARGIN =10;
    /**
    *@description : 右展示
    */
    public static final int RIGHT = 7;
    /**
    *@description : 中间展示
    */
    public static final int  CENTER = 6;
    /**
    *@description : 左展示
    */
    public static  final int LEFT = 5;
    /**
    *@description : 延迟滚动事件
    */
    public static final int DELAYTIME =5000;
    /**
    *@description : ⚪点的宽
    */
    public static final int POINT_WIDTH = 17;
    /**
    *@description : ⚪点的高
    */
    public static final int POINT_HEIGHT =17;
}
