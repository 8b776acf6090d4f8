/*
 * Orders GroupBean items by their letters string: "@" sorts before any other value, "#" after any
 * other value, and everything else in natural String order. getInstance hands out one lazily
 * created shared comparator.
 */
package com.lorlelin.jihuibao.widget.pinyin;

import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;

import java.util.Comparator;

public class CharacterParserGroupBean implements Comparator<GroupBean> {

    public static CharacterParserGroupBean instance = null;

    public static CharacterParserGroupBean getInstance() {
        if (instance == null) {
            instance = new CharacterParserGroupBean();
        }
        return instance;
    }
    /**
     * Example: "B" against "#" takes the second branch and returns -1, so "B" comes first; "A"
     * against "B" reaches compareTo and gives a negative number.
     */
    public int compare(GroupBean o1, GroupBean o2) {
        // o1 < o2 -1  o1 > o2 1
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            // # 在组后
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
