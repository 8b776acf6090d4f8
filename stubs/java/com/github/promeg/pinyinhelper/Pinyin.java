// Stand-in for the TinyPinyin class com.github.promeg.pinyinhelper.Pinyin, not the vendor's code: only the members this app calls, backed by pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese character to pinyin. */
public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** true for a Chinese character, i.e. one that has a pinyin reading. */
    public static boolean isChinese(char c) {
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        return readings != null && readings.length > 0;
    }

    /**
     * The first reading of a Chinese character in upper case without tone (e.g. '张' gives "ZHANG");
     * any other character is returned as itself.
     */
    public static String toPinyin(char c) {
        try {
            String[] readings;
            synchronized (FORMAT) {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            }
            if (readings != null && readings.length > 0 && readings[0] != null && readings[0].length() > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // not reachable with the fixed format above; fall through
        }
        return String.valueOf(c);
    }
}
