package com.qkapps.mvp.model;

/** The signed-in user, set by sign-in, a service that is not rebuilt here */
public class UserInfo {

    private static final UserInfo userInfo = new UserInfo();

    public String user_id;

    public boolean blocked;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
