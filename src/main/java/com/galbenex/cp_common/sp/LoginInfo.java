/*
 * Keeps the login token and the logged-in user's profile in the "loginInfoSP" preference file
 * through SPUtil. updateLoginBean writes every field from a LoginBean at once, and the
 * single-field accessors read or change one key. When nothing is stored, the string getters return
 * "" and the int getters return -1.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.LoginBean;

public class LoginInfo {
    public static Context context;
    /**
     * 用户token
     */
    private final static String LOGIN_TOKEN = "LOGIN_TOKEN";
    /**
     * sp名字
     */
    private final static String LOGIN_INFO_SP_NAME = "loginInfoSP";
    /**
     * 用户ID
     */
    private final static String LOGIN_USERID = "LOGIN_USERID";
    /**
     * 用户性别
     */
    private final static String LOGIN_USERSEX = "LOGIN_USERSEX";
    /**
     * 用户头像
     */
    private final static String LOGIN_USERAVATAR = "LOGIN_USERAVATAR";
    /**
     * 用户昵称
     */
    private final static String LOGIN_USERNICKNAME = "LOGIN_USERNICKNAME";
    /**
     * 用户手机号
     */
    private final static String LOGIN_USERMOBILE = "LOGIN_USERMOBILE";


    /**
     * 保存登录数据
     * @param loginBean
     */
    public static void updateLoginBean(LoginBean loginBean) {

        // A null bean returns without writing, so the previous login data stays stored.
        if (loginBean == null) {
            return;
        }

        // Each field commits separately; a null value is skipped by setModePrivate, so that key
        // keeps its earlier content.
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_TOKEN, loginBean.getToken());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERID, loginBean.getUser().getId());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERNICKNAME, loginBean.getUser().getNickname());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERSEX, loginBean.getUser().getSex());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERAVATAR, loginBean.getUser().getAvatar());
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERMOBILE, loginBean.getUser().getMobile());
    }

    public static String getLoginToken() {
        // Returns "" when no token has been saved.
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_TOKEN, "");
    }

    public static void setLoginToken(String token) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_TOKEN, token);
    }

    public static int getLoginUserid() {
        // Gives -1 when no id is stored; the int cast needs the id to have been saved as an
        // Integer by updateLoginBean.
        return (int) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_USERID, -1);
    }


    /**
     * 获取用户性别
     * @return
     */
    public static int getLoginUserSex() {
        // Gives -1 when no sex value is stored, because the Integer default makes SPUtil use
        // getInt.
        return (int) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_USERSEX, -1);
    }
    /**
     * 设置用户性别
     */
    public static void setLoginUserSex(int sex) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERSEX, sex);
    }
    /**
     * 获取用户昵称
     * @return
     */
    public static String getLoginUserNick() {
        // Returns "" when no nickname has been saved.
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_USERNICKNAME, "");
    }
    /**
     * 设置用户昵称
     */
    public static void setLoginUserNick(String nickname) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERNICKNAME, nickname);
    }
    /**
     * 获取用户头像地址
     * @return
     */
    public static String getLoginUserAvatar() {
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_USERAVATAR, "");
    }
    /**
     * 设置用户头像地址
     */
    public static void setLoginUserAvatar(String avatar) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERAVATAR, avatar);
    }
    /**
     * 获取用户手机号
     * @return
     */
    public static String getLoginUserMobile() {
        // Returns "" when no mobile number has been saved.
        return (String) SPUtil.get(LOGIN_INFO_SP_NAME, LOGIN_USERMOBILE, "");
    }
    /**
     * 设置用户手机号
     */
    public static void setLoginUserMobile(String mobile) {
        SPUtil.setModePrivate(LOGIN_INFO_SP_NAME, LOGIN_USERMOBILE, mobile);
    }

}
