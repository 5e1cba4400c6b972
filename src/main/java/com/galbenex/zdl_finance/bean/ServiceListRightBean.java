package com.galbenex.zdl_finance.bean;

/**
 * Item type of the product list click listener. The list never reports a click, so it has
 * no fields.
 */
public class ServiceListRightBean {

}
