package com.lorlelin.jihuibao.widget.pinyin;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Turns Chinese text into pinyin, used to sort and index names by their first letter.
 */
public class CharacterParser {

    private static CharacterParser characterParser;

    public static CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * The pinyin of every Chinese character in the text, in lower case and without tones, run
     * together; other characters are kept as they are. E.g. "张三a" gives "zhangsana".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Pinyin.isChinese(c)) {
                buffer.append(Pinyin.toPinyin(c).toLowerCase());
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
