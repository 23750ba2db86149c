package com.fenbelix.cyzqw.pojo;

import java.util.List;

/** One idiom question: the four-character idiom, its missing character and the candidate characters. */
public class Word {
    private String idiom;
    private String answer;
    private List<String> string;

    public String getIdiom() {
        return idiom;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getString() {
        return string;
    }
}
