/*
 * The signed-in user as Gson fills it from the data of the login answer; it has only getters, so
 * each value comes from that JSON or stays null.
 */
package com.pelnenia.jztrip.models.api.bean;

/**
 * 登录用户
 */
public class UserMessage {
    private String userName;
    private String tel;
    private String userNo;

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public String getUserNo() {
        return userNo;
    }
}
