/*
 * Stores the role id, name and type, a first-install flag and the latest HTTP status code in the
 * "roleInfoSP" preference file through SPUtil. The id and type are saved as ints, yet getRoleId
 * and getRoleType return them as Strings and their setters parse Strings. RecruitTokenInterceptor
 * writes the status code after every response it intercepts.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.RoleBean;

public class RoleInfo {
    public static Context context;

    private final static String ROLE_INFO_SP_NAME = "roleInfoSP";
    private final static String ROLE_ID = "ROLE_ID";
    private final static String ROLE_NAME = "ROLE_NAME";
    private final static String ROLE_TYPE = "ROLE_TYPE";
    private final static String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";
    private final static String REQUEST_CODE = "REQUEST_CODE";


    public static void updateRoleBean(RoleBean roleBean) {

        // A null bean returns without writing, so the earlier role values stay stored.
        if (roleBean == null) {
            return;
        }

        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_ID, roleBean.getID());
        // The role name is taken from getBrnadName and stored under ROLE_NAME.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_NAME, roleBean.getBrnadName());
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_TYPE, roleBean.getType());
    }


    public static RoleBean getRoleInfo() {
        RoleBean roleBean = new RoleBean();
        // When nothing is stored, the returned bean has id 0, type 0 and name "".
        roleBean.setID((int) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_ID, 0));
        roleBean.setType((int) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_TYPE, 0));
        roleBean.setBrnadName((String) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_NAME, ""));
        return roleBean;
    }


    /**
     * 获取角色ID
     * @return
     */
    public static String getRoleId() {
        // Stored as an int, as updateRoleBean and getRoleInfo use it; a missing id gives "0".
        return String.valueOf(SPUtil.get(ROLE_INFO_SP_NAME, ROLE_ID, 0));
    }
    /**
     * 设置角色ID
     */
    public static void setRoleId(String roleId) {
        // Integer.valueOf parses the text, so "12" is stored as the int 12; text that is not a
        // number throws NumberFormatException and nothing is written.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_ID, Integer.valueOf(roleId));
    }
    /**
     * 获取角色名字
     * @return
     */
    public static String getRoleName() {
        return (String) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_NAME, "");
    }
    /**
     * 设置角色名字
     */
    public static void setRoleName(String roleName) {
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_NAME, roleName);
    }
    /**
     * 获取角色类型
     * @return
     */
    public static String getRoleType() {
        // Returns "0" when no type has been stored.
        return String.valueOf(SPUtil.get(ROLE_INFO_SP_NAME, ROLE_TYPE, 0));
    }
    /**
     * 设置角色类型
     */
    public static void setRoleType(String roleType) {
        // Parses the text the same way as setRoleId, throwing NumberFormatException on text that
        // is not a number.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_TYPE, Integer.valueOf(roleType));
    }

    public static void setFirstInstall(boolean isFirstInstall) {
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, IS_FIRST_INSTALL, isFirstInstall);
    }

    public static boolean getFirstInstall() {
        // Defaults to true, so a fresh install reports first install until setFirstInstall(false)
        // is saved.
        return (boolean) SPUtil.get(ROLE_INFO_SP_NAME, IS_FIRST_INSTALL, true);
    }


    /**
     * 设置服务器返回的code
     * @param responseCode
     */
    public static void setRequestCode(int responseCode) {
        // Called for each response RecruitTokenInterceptor intercepts, so only the latest code is
        // kept.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, REQUEST_CODE, responseCode);
    }
    /**
     * 获取服务器返回的Code
     * @return
     */
    public static int getRequestCode() {
        // Returns 0 until a response code has been saved.
        return (int) SPUtil.get(ROLE_INFO_SP_NAME, REQUEST_CODE, 0);
    }

}
