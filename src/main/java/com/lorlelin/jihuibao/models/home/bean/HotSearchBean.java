/*
 * Holds one search word, starting empty so getWord returns non-null until set to null.
 */
package com.lorlelin.jihuibao.models.home.bean;

import java.io.Serializable;

public class HotSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String Word = "";

    public String getWord() {
        return Word;
    }

    public void setWord(String word) {
        Word = word;
    }
}
