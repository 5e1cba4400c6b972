/*
 * Team account as a nested structure: three boxed money amounts at the top and a User object for
 * the owner's id, pid, avatar, nickname and mobile. Unlike JoinInfoBean, the owner fields sit one
 * level down, so nickname and avatar are read through getUser, which returns null until a user is
 * set.
 */
package com.galbenex.cp_common.bean;

/**
 * Team account: money fields are boxed so a missing value stays null and is not written to
 * SharedPreferences.
 */
public class JoinNumberInfoBean {

    /**
     * Assigning a null amount to an int throws NullPointerException, for example int m =
     * getAcount_money(), so compare the value with null first.
     */
    private Integer acount_money;
    private Integer taking_money;
    private Integer accumulate_money;
    private User user;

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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Account owner.
     */
    public static class User {

        /**
         * Unlike the money amounts, these are primitives: an unset id or pid reads 0, so 0 cannot
         * be told apart from a missing value.
         */
        private int id;
        private int pid;
        private String avatar;
        private String nickname;
        private String mobile;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
