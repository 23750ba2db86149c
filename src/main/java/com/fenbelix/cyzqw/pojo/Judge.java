package com.fenbelix.cyzqw.pojo;

/** A true-or-false question: a four-character idiom, its right character and a wrong one. */
public class Judge {
    private String question;
    private String answer;
    private String tips;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTips() {
        return tips;
    }
}
