/*
 * Holder of the login JSON that UserInfoUtils parses. isVip is a String, not a boolean, and getId
 * returns userId.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * The saved login: the token and the logged-in user.
 */
public class UserInfoBean {
    public String token;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int userId;
        public VipMap vipMap;

        public int getId() {
            return userId;
        }

        public VipMap getVipMap() {
            return vipMap;
        }
    }

    public static class VipMap {
        public String isVip;

        public String getIsVip() {
            return isVip;
        }
    }
}
