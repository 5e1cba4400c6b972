/*
 * Flat copy of a team account: three money amounts plus the owner's nickname and avatar, with no
 * nested user object such as JoinNumberInfoBean has. The getters and setters only pass the fields
 * through.
 */
package com.galbenex.cp_common.bean;

/**
 * Team account as read back from SharedPreferences.
 */
public class JoinInfoBean {

    /**
     * The amounts are boxed Integer values, so one that was never set is null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer acount_money;
    private Integer taking_money;
    private Integer accumulate_money;
    private String nickname;
    private String avatar;

    public Integer getAcount_money() {
        return acount_money;
    }

    public void setAcount_money(Integer acount_money) {
        this.acount_money = acount_money;
    }

    public Integer getTaking_money() {
        return taking_money;
    }

    public void setTaking_money(Integer taking_money) {
        this.taking_money = taking_money;
    }

    public Integer getAccumulate_money() {
        return accumulate_money;
    }

    public void setAccumulate_money(Integer accumulate_money) {
        this.accumulate_money = accumulate_money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
