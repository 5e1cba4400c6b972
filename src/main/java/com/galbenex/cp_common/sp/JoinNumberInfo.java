/*
 * Stores a team account summary in the "joinInfoSP" preference file through SPUtil, with one key
 * per field. updateJoinInfoBean copies a whole JoinNumberInfoBean into the file, and getJoinBean
 * rebuilds a JoinInfoBean from only part of those keys. The single-field getters and setters read
 * and write the same keys, so all three paths share one stored state. SPUtil.context must be set
 * before any call.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.JoinInfoBean;
import com.galbenex.cp_common.bean.JoinNumberInfoBean;

public class JoinNumberInfo {

    public static Context context;
    /**
     * 账号余额，
     */
    private final static String ACOUNT_MONEY = "ACOUNT_MONEY";
    /**
     * 可提现金额
     */
    private final static String ACCUMULATE_MONEY = "ACCUMULATE_MONEY";
    /**
     * 已提现金额
     */
    private final static String TAKING_MONEY = "TAKING_MONEY";
    /**
     * sp名字
     */
    private final static String JOIN_INFO_SP_NAME = "joinInfoSP";
    /**
     * 用户id
     */
    private final static String USER_ID = "USER_ID";
    /**
     * 用户pid
     */
    private final static String USER_PID = "USER_PID";
    /**
     * 用户头像url
     */
    private final static String USER_AVATAR = "USER_AVATAR";
    /**
     * 用户名
     */
    private final static String USER_NAME = "USER_NAME";
    /**
     * 用户手机号
     */
    private final static String USER_MOBILE = "USER_MOBILE";

    /**
     * 保存用户数据
     * @param joinInfoBean
     */
    public static void updateJoinInfoBean(JoinNumberInfoBean joinInfoBean) {

        // A null bean returns without writing, so every stored value stays as it was.
        if (joinInfoBean == null) {
            return;
        }

        // Each write commits on its own, so these eight writes are not atomic; a null field is
        // skipped by setModePrivate and keeps its previous value.
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACOUNT_MONEY, joinInfoBean.getAcount_money());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, TAKING_MONEY, joinInfoBean.getTaking_money());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACCUMULATE_MONEY, joinInfoBean.getAccumulate_money());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_ID, joinInfoBean.getUser().getId());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_PID, joinInfoBean.getUser().getPid());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_AVATAR, joinInfoBean.getUser().getAvatar());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_NAME, joinInfoBean.getUser().getNickname());
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_MOBILE, joinInfoBean.getUser().getMobile());
    }
    /**
     * 获取用户队伍——信息
     */
    public static JoinInfoBean getJoinBean() {
        // Reads back only the three money keys, the nickname and the avatar; the stored id, pid
        // and mobile are not copied into this bean.
        JoinInfoBean joinInfoBean = new JoinInfoBean();

        // The Integer casts rely on the money keys having been saved as Integer values; an unset
        // key yields 0, because the Integer default makes SPUtil call getInt.
        joinInfoBean.setAcount_money((Integer) SPUtil.get(JOIN_INFO_SP_NAME, ACOUNT_MONEY, 0));
        joinInfoBean.setTaking_money((Integer) SPUtil.get(JOIN_INFO_SP_NAME, TAKING_MONEY, 0));
        joinInfoBean.setAccumulate_money((Integer) SPUtil.get(JOIN_INFO_SP_NAME, ACCUMULATE_MONEY, 0));
        joinInfoBean.setNickname((String) SPUtil.get(JOIN_INFO_SP_NAME, USER_NAME, ""));
        joinInfoBean.setAvatar((String) SPUtil.get(JOIN_INFO_SP_NAME, USER_AVATAR, ""));
        return joinInfoBean;
    }

    public static int getAcountMoney() {
        // Unboxes the stored Integer, giving 0 when no balance has been saved.
        return (int) SPUtil.get(JOIN_INFO_SP_NAME, ACOUNT_MONEY, 0);
    }

    public static void setAcountMoney(int acountMoney) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, ACOUNT_MONEY, acountMoney);
    }

    public static int getTakingMoney() {
        return (int) SPUtil.get(JOIN_INFO_SP_NAME, TAKING_MONEY, 0);
    }

    public static void setTakingMoney(int takingMoney) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, TAKING_MONEY, takingMoney);
    }

    public static String getUserName() {
        return (String) SPUtil.get(JOIN_INFO_SP_NAME, USER_NAME, "");
    }

    public static void setUserName(String userName) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_NAME, userName);
    }

    public static String getUserAvatar() {
        return (String) SPUtil.get(JOIN_INFO_SP_NAME, USER_AVATAR, "");
    }

    public static void setUserAvatar(String userAvatar) {
        SPUtil.setModePrivate(JOIN_INFO_SP_NAME, USER_AVATAR, userAvatar);
    }
}
