package com.fenbelix.cyzqw.pojo;

/** A daily task's counters from idiom/index (type, total, finished, whether signing is open). */
public class WordIndex2 {
    private String type;
    private int total;
    private int finish;
    private int canSign;

    public String getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public int getFinish() {
        return finish;
    }

    public int getCanSign() {
        return canSign;
    }
}
