/*
 * Groups the shared string keys and integer codes that screens use. The code that writes a value
 * and the code that reads it then refer to one field instead of each repeating a literal.
 */
package com.galbenex.cp_base.data;

public class Constant {
    public static final String PICTURES="PICTURES";
    public static final String PICTURES_POSITION="PICTURES_POSITION";  //图片指定位置
    /**
     * The key values are not uniform in case; this one and GROUP_LAUNCH_ID are lowercase. String
     * keys match case-sensitively, so use the field rather than a retyped literal.
     */
    public static final String SEARCHCONDITION="searchcondition";
    public static final String USER_AVATER = "USER_AVATER";
    public static final String USER_NICKNAME = "USER_NICKNAME";
    public static final String USER_INVISIT_CODE = "USER_INVISIT_CODE";
    public static final String GOOD_SPU_ID = "GOOD_SPU_ID";
    public static final String GOOD_ID = "GOOD_ID";
    public static final String GOOD_RESOURCE = "GOOD_RESOURCE";
    public static final String GROUP_LAUNCH_ID = "group_launch_id";
    public static final String MODEL_ACTIVITY_ID = "MODEL_ACTIVITY_ID";
    public static final String BUNDLE="bundle";
    public static final String PRIVIDER_ID="PRIVIDER_ID";
    public static final String TIME_SLOT_ID="TIME_SLOT_ID";//预约下单
    public static final String TEMITE_TIME="TEMITE_TIME";  //预约下单时间


    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";//微信
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";//微信
    public static final String TENGXUN_SECRET = "YOUR_TENCENT_SECRET";//腾讯
    public static final String TENGXUN_APPID = "YOUR_TENCENT_APPID";//腾讯



    /**
     * These two codes, 1 and 11, must stay distinct so that a receiver comparing against them can
     * tell the two apart.
     */
    public static final int SDK_PAY_FLAG = 1;   //支付
    public static final int REP_CART_FLAG = 11;   //刷新购物车

}
