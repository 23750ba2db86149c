/*
 * Data holder for gold, accumulated_times, total and a list of WordIndex2 entries, with one plain
 * getter and setter per field. The setter keeps the given list reference rather than copying it.
 */
package com.fenbelix.cyzqw.pojo;

import java.util.List;

public class WordIndex1 {
    private int gold;
    private int accumulated_times;

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    public void setAccumulated_times(int accumulated_times) {
        this.accumulated_times = accumulated_times;
    }

    public int getAccumulated_times() {
        return accumulated_times;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    private int total;
    private List<WordIndex2> list;

    public void setList(List<WordIndex2> list) {
        this.list = list;
    }

    public List<WordIndex2> getList() {
        return list;
    }
}
