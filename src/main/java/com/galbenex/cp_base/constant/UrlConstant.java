/*
 * Holds the endpoint URLs the app calls, each built by joining a host taken from BaseUrlConstant
 * with a fixed path. These values come from method calls, so they are not compile-time constants.
 * They are computed once, when this class is first initialized, and a host that changes afterwards
 * is not picked up here. Every entry uses the ZDL host except the city lookup, which uses the
 * auction host.
 */
package com.galbenex.cp_base.constant;

import com.galbenex.cp_common.BaseUrlConstant;

public class UrlConstant {

    /**
     * Host and path are joined by plain string concatenation, and every path here starts with a
     * slash. A host value that ends in a slash would therefore produce a double slash in each URL.
     */
    public static final String ZDLCLIENT_CHANGE_PHONE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/mobile";  //更换手机号
    public static final String ZDL_LOGIN_GET_VCODE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/public/sms/code";   //登录获取验证码
    public static final String ZDL_LOGIN = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/login";   //注册、登录
    public static final String ZDLCLIENT_HOME_BANNER_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/banner/list";  //首页Banner列表
    public static final String ZDLCLIENT_HOME_PREFERRED_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/preferred"; //首页筛选获取最优品牌
    public static final String ZDLCLIENT_HOME_BRAND_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/list"; //首页获取品牌类型
    public static final String ZDLCLIENT_HOME_NEW_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/news/list"; //首页获取新闻列表
    public static final String ZDLCLIENT_HOME_TYPE_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/type_list"; //品牌分类
    public static final String ZDLCLIENT_HOME_LABAL_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/label_list";//品牌标签
    public static final String ZDLCLIENT_HOME_BRAND_IN = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/settle"; //品牌入驻
    public static final String ZDLCLIENT_HOME_SERVICE_IN = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/settle";//服务机构入驻
    /**
     * This path is the same as ZDL_SERVICE_LEFT_LIST below, so both names reach one endpoint.
     * Editing only one of the two paths makes them diverge.
     */
    public static final String ZDLCLIENT_HOME_SERVICE_TYPE_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/type_list";//服务机构类型
    public static final String ZDLCLIENT_HOME_TYPE_LIST_TWO = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/two_type_list";//服务机构二级类型
    public static final String ZDL_SERVICE_LEFT_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/type_list";//找服务左侧类型

    public static final String ZDL_SERVICE_RIGHT_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/provider_list";//找服务右侧机构列表
    public static final String ZDL_SERVICE_LIST_INFO = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/provider_info";//找服务右侧机构详情
    public static final String ZDL_BRAND_MATCH = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/mate";  //品牌匹配
    /**
     * This entry ends in a slash, unlike most entries here. It serves as a prefix to which a
     * further path segment is appended, and ZDLCLIENT_BRAND_DETAIL has the same shape.
     */
    public static final String ZDL_COLLEGE_DETAIL = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/news/";//招商学院学堂详情
    public static final String ZDLCLIENT_USERINFO_CHANGE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/update";//个人中心信息修改
    public static final String ZDLCLIENT_MINE_ORDER_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/order/list";  //我的服务
    public static final String ZDLCLIENT_MINE_FOLLOW_MARK = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/follow_mark"; //我的收藏
    public static final String ZDLCLIENT_BRAND_CONSULT = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/consult";//品牌选品会咨询
    public static final String ZDLCLIENT_REC_SERVICE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/provider/recommend";//推荐服务机构
    public static final String ZDLCLIENT_ADD_FOLLOW_MARK = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/follow_footmark";//添加足迹及收藏
    public static final String ZDLCLIENT_BRAND_COOPERATION = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/cooperate";//品牌合作批发申请
    public static final String ZDLCLIENT_BRAND_DETAIL = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/";//品牌详情
    public static final String ZDLCLIENT_MINE_PROPERTY = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/property";//待签约
    public static final String ZDLCLIENT_MINE_PROPERTY_INFO = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/orderInfo";   //我的服务详情
    public static final String ZDLCLIENT_MINE_PAYLOG_INFO = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/pay_log/income";   //钱包账户金额
    public static final String ZDLCLIENT_MINE_PAYLIST_INFO = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/pay_log/pay_list_by_type";   //获取收入\提现列表
    public static final String ZDL_GET_ROLE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/get_brand"; //获取身份
    public static final String ZDL_IMG_UPLOAD = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/images/upload";//图片上传
    /**
     * This is the only entry built on the auction host rather than the ZDL host. Moving it to
     * another host means changing the getter it calls, not the path.
     */
    public static final String ZDL_GET_ADDRESS = BaseUrlConstant.getAPI_HOST_AUCTION() + "/api/v1/public/city/get_city_by_pid";//地址
    public static final String ZDL_JOIN_DETAIL = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand_cooperate/orderInfo";//品牌合作详情
    public static final String ZDL_MINE_GET_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/bankcard/info";//获取银行卡
    public static final String ZDL_MINE_ADD_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/bankcard/add";//添加银行卡
    public static final String ZDL_MINE_FIX_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/bankcard/save";//修改银行卡
    public static final String ZDL_MINE_WITHDRAW_CONTROL = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/cashDraws/apply_cash_draws";    //申请提现操作
    public static final String ZDL_MINE_WALLET_DRAWABLE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/cashDraws/cash_draws_list";//提现列表
    public static final String ZDL_HOME_PAY_LIST = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/pay_log/pay_list";//商品支付接口
    public static final String ZDL_SERVICE_LIST_INFO_ADD_FOLLOW = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand_cooperate/service_follow";//我的服务收藏




}
