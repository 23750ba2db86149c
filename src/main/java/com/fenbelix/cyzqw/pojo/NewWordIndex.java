/*
 * Data holder with no logic of its own: each field has a getter and setter that read or replace it
 * directly. Times such as createtime, money_expire and last_fresh_time are kept as long, counters
 * such as gold, idiom_level and total as int, and the exchange total money as a String. The nested
 * list of WordIndex2 entries is stored by reference, so the setter keeps whatever list the caller
 * passes in, null included.
 */
package com.fenbelix.cyzqw.pojo;

import java.util.List;

public class NewWordIndex {
    private long createtime;
    private long money_expire;//现金到期时间

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getMoney_expire() {
        return money_expire;
    }

    public void setMoney_expire(long money_expire) {
        this.money_expire = money_expire;
    }

    private int accumulated_times;
    private long last_fresh_time;
    private String level_img;
    private int gold;
    //里程碑，成语抽取索引
    private int idiom_level;
    //兑换总额
    private String money;
    //已兑换次数
    private int total;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show
     * through this getter.
     */
    private List<WordIndex2> list;


    public int getAccumulated_times() {
        return accumulated_times;
    }

    public void setAccumulated_times(int accumulated_times) {
        this.accumulated_times = accumulated_times;
    }

    public long getLast_fresh_time() {
        return last_fresh_time;
    }

    public void setLast_fresh_time(long last_fresh_time) {
        this.last_fresh_time = last_fresh_time;
    }

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    public void setIdiom_level(int idiom_level) {
        this.idiom_level = idiom_level;
    }

    public int getIdiom_level() {
        return idiom_level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<WordIndex2> list) {
        this.list = list;
    }

    public List<WordIndex2> getList() {
        return list;
    }
}
