/*
 * Read-only row of a rank list: position, nickname, avatar and gold total, with getters and no
 * setters.
 */
package com.fenbelix.cyzqw.pojo;

/** One row of the weekly rank list. */
public class EggRank {
    private int rank;
    private String nickname;
    private String avatar;
    private int gold;

    public int getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGold() {
        return gold;
    }
}
