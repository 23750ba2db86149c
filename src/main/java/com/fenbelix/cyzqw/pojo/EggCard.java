package com.fenbelix.cyzqw.pojo;

/** 砸蛋卡片: type (0 金币, 3 任务卡, 4 限量卡, other 现金) and its number. */
public class EggCard {
    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
