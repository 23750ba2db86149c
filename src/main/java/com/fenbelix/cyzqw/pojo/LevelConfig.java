package com.fenbelix.cyzqw.pojo;

/** One official rank (level) of the game: its picture, name and the rounds it needs. */
public class LevelConfig {
    private String img;
    private String name;
    private int times;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }
}
