/*
 * Login result: getToken gives the token string and getUser the nested User with id, sex code,
 * nickname, avatar and mobile. The class only stores and returns values and makes no checks.
 */
package com.galbenex.cp_common.bean;

/**
 * Login response: token plus the signed-in user.
 */
public class LoginBean {

    private String token;
    /**
     * user stays null until set, so a chain such as getUser().getId() needs a null check first.
     */
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Signed-in user; sex is the server's code.
     */
    public static class User {

        /**
         * id and sex are primitives, so an unset value reads 0 rather than null, and a sex of 0
         * may be either a real code or no value.
         */
        private int id;
        private int sex;
        private String nickname;
        private String avatar;
        private String mobile;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
