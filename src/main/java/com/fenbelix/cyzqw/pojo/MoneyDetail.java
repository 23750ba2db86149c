package com.fenbelix.cyzqw.pojo;

/** One withdrawal of the details list: amount, time (seconds) and its step. */
public class MoneyDetail {
    private String money;
    private long createtime;
    private int step;

    public String getMoney() {
        return money;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getStep() {
        return step;
    }
}
