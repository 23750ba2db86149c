/*
 * Read-only user record: id, nickname, avatar, money as a string, token, mobile, new_gift as an
 * int and createtime as a long. It has no setters, so each field keeps its default (null or 0)
 * unless filled from outside.
 */
package com.fenbelix.cyzqw.pojo;

/** The signed-in user as the server describes it (user/index, user/login). */
public class UserInfo {
    private int id;
    private String nickname;
    private String avatar;
    private String money;
    private String token;
    private String mobile;
    private int new_gift;
    private long createtime;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoney() {
        return money;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNew_gift() {
        return new_gift;
    }

    public long getCreatetime() {
        return createtime;
    }
}
