/*
 * Holds the route strings that ARouter resolves to activities, grouped in comments as login, home,
 * asset and mine screens. Each value has to equal the path declared on the target activity's
 * route. Callers pass these strings to ArouterUtils to navigate.
 */
package com.galbenex.cp_common.aroute;

/**
 * ARouter treats the first path segment as the group, so these routes fall into the zdl, home,
 * mine and finance groups. The shop detail route sits under finance even though it is listed with
 * the asset screens. The fields are not final, so any code can reassign a route at runtime.
 */
public class ArouterPath {

    // 登录
    public static String LOGIN_ACTIVITY = "/zdl/LoginZdlActivity";

    /***************************************** 首页模块 *****************************************/
    //首页主页
    public static String ZDLCLIENT_HOME_PAGE_ACTIVITY  = "/home/ServiceHomePageActivity";
    //开业店铺
    public static String ZDLCLIENT_HOME_OPEN_SHOP_ACTIVITY  = "/home/HomeOpenShopActivity";
    //开业店铺详情
    public static String ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY  = "/home/KingOpenShopDetailActivity";
    //品牌入驻详情的发起合作
    public static String ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_LAUCH_ACTIVITY  = "/home/LaunchCooperationActivity";
    //章大学
    public static String ZDLCLIENT_HOME_ZDL_COLLEGE_ACTIVITY  = "/home/KingZdlCollegeActivity";
    //章大学详情页面
    public static String ZDLCLIENT_HOME_ZDL_COLLEGE_DETAIL_ACTIVITY  = "/home/KingZdlCollegeDetailActivity";
    //品牌入驻详情
    public static String ZDLCLIENT_HOME_BRAND_IN_ACTIVITY  = "/home/KingZdlBrandInActivity";
    //服务超市
    public static String ZDLCLIENT_HOME_SERVICE_MARKET_ACTIVITY  = "/home/KingServiceMaketActivity";
    //服务入驻详情
    public static String ZDLCLIENT_HOME_SERVICE_IN_ACTIVITY  = "/home/KingZdlServiceInActivity";
    //计划匹配主界面
    public static String ZDLCLIENT_HOME_PLAN_MATCH_ACTIVITY  = "/home/PlanMatchActivity";
    //计划匹配筛选前置条件界面
    public static String ZDLCLIENT_HOME_PLAN_MATCH_FILTER_ACTIVITY  = "/home/PlanMatchFilterActivity";
    //计划匹配筛选后结果界面
    public static String ZDLCLIENT_HOME_PLAN_MATCH_FILTER_RESULT_ACTIVITY  = "/home/PlanMatchFilterResultActivity";


    /***************************************** 资产模块 *****************************************/
    //收益
    public static String ZDLCLIENT_MINE_INCOME_ACTIVITY  = "/mine/MineAssetIncomeActivity";
    //店铺
    public static String ZDLCLIENT_SHOP_ACTIVITY  = "/finance/ShopDetailActivity";

    /**************************************  我的模块 ****************************************/
    //我的关注
    public static String ZDLCLIENT_MINE_FOLLOW_ACTIVITY  = "/mine/MineFollowActivity";
    //钱包--收入
    public static String ZDL_MINE_WALLET_INCOME_ACTIVITY  = "/mine/MineWalletIncomeActivity";
    //钱包--支出
    public static String ZDL_MINE_WALLET_COST_ACTIVITY  = "/mine/MineWalletCostActivity";
    //钱包--可提现
    public static String ZDL_MINE_WALLET_WITHDRAWABLE_ACTIVITY  = "/mine/MineWalletWithdrawalActivity";

}
