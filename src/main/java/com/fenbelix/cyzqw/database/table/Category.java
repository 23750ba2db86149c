package com.fenbelix.cyzqw.database.table;

/** 记账类别: a name and its icon's drawable id. */
public class Category {
    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
