/*
 * Plain holder for two int values, gold and guanka, each read and written through a getter and
 * setter pair.
 */
package com.fenbelix.cyzqw.pojo;

public class Leiji {
    private int gold;
    private int guanka;

    public int getGuanka() {
        return guanka;
    }

    public void setGuanka(int guanka) {
        this.guanka = guanka;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
