package com.tencent.WBlog.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/** Pinyin of one Chinese character, looked up with pinyin4j (lower case, no tone). */
public class JNI {
    public static String GetUcs2Pinyin(char gb_char) {
        return GetUcs2Pinyin(gb_char, 0);
    }

    /** buf_len picks one reading of a character that has several (0 = the first). */
    public static String GetUcs2Pinyin(char gb_char, int buf_len) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(gb_char, format);
            return readings == null || readings.length == 0 ? null : readings[Math.min(buf_len, readings.length - 1)];
        } catch (Exception e) {
            return null;
        }
    }
}
