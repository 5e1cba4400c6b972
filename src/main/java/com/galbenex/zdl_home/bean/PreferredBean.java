package com.galbenex.zdl_home.bean;

/**
 * 首页优选项目: the same fields as a brand of the brand list (amounts are plain ints;
 * real_business_scene holds HTML).
 */
public class PreferredBean extends KingBrandListBean {
}
