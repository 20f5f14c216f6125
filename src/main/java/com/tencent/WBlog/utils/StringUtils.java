/*
 * Static string helpers with no state: emptiness checks, splitting and joining, whitespace
 * removal, and GBK-width counting and truncation. Others build Chinese display text for counts,
 * regions, birthdays, ages, zodiac signs and gender. Null input is tolerated everywhere except
 * formatLocationText, formatBirthday and getZodiacName, which dereference or unbox their
 * arguments.
 */
package com.tencent.WBlog.utils;

import android.text.TextUtils;

import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.Birthday;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.Location;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.SchoolInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类<br>
 * 
 */
public class StringUtils {

    /**
     * Works in two passes: the first sums non-empty lengths to presize the builder, the second
     * appends. ("a", null, "", "b") gives "ab", all-empty input gives "", and a null or
     * zero-length array gives null.
     */
    public static String joinNotEmpty(String... elements) {
        if (elements != null && elements.length > 0) {
            int capacity = 0;
            for (String element : elements) {
                if (StringUtils.isNotEmpty(element)) {
                    capacity += element.length();
                }
            }
            StringBuilder sb = new StringBuilder(capacity);
            for (String element : elements) {
                if (StringUtils.isNotEmpty(element)) {
                    sb.append(element);
                }
            }
            return sb.toString();
        }

        return null;
    }

    /**
     * 简单<code>split</code>实现，将去除尾端空块。例如：<br>
     * <ul>
     * <li>delimiter非法时返回null</li>
     * <li>split("ABA", "A")返回["","B"]。</li>
     * <li>split("BABBA", "AB")返回["B","BA"]。</li>
     * </ul>
     * 
     * @param source 源字符串
     * @param delimiter 分隔符
     * @return 分割后的字符串数组
     */
    public static String[] split(String source, String delimiter) {
        // 快速返回
        if (source == null || delimiter == null) {
            return null;
        }
        if (delimiter.length() == 0) {
            return null;
        }

        // Each indexOf match emits the text before it, and the search restarts just past the
        // delimiter. So "A,,B" split by "," yields "A", "", "B".
        ArrayList<String> processedChunks = new ArrayList<String>();
        int SRC_OFFSET = 0;
        int DELIM_LENGTH = delimiter.length();

        int firstMatch = source.indexOf(delimiter, SRC_OFFSET);
        while (firstMatch >= 0) {
            String curChunk = source.substring(SRC_OFFSET, firstMatch);
            processedChunks.add(curChunk);
            SRC_OFFSET = firstMatch + DELIM_LENGTH;
            firstMatch = source.indexOf(delimiter, SRC_OFFSET);
        }
        // The remainder after the last match is always added, so a source without the delimiter
        // comes back as one element. Only trailing empty chunks are then dropped: "AA" split by
        // "A" gives three empty chunks, all removed, leaving a zero-length array rather than null.
        String lastChunk = source.substring(SRC_OFFSET);
        processedChunks.add(lastChunk);

        // 去除尾端空块
        for (int i = processedChunks.size() - 1; i >= 0; --i) {
            String chunk = processedChunks.get(i);
            if (chunk.length() == 0) {
                processedChunks.remove(i);
            } else {
                break;
            }
        }

        return processedChunks.toArray(new String[0]);
    }

    /**
     * 判断字符串非空
     * 
     * @param str 原始字符串
     */
    public static boolean isNotEmpty(String str) {
        return (str != null && str.length() > 0);
    }

    /**
     * 判断数组是否有元素（非空数组）
     */
    public static boolean hasItems(String[] arr) {
        return arr != null && arr.length > 0;
    }

    /**
     * Any parse failure returns the default. Integer.parseInt does not trim, so " 12" or "12.0"
     * yield defaultValue.
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        int result = defaultValue;
        if (str != null) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String trimOrNull(String str) {
        return (str == null) ? null : str.trim();
    }

    /**
     * 判断字符串为空
     * 
     * @param str 原始字符串
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Values above 10000 are shown in units of 10000 with one decimal: 12345 becomes "1.2万", while
     * exactly 10000 stays "10000".
     */
    public static final String formatWanCount(long count) {
        return count > 10000 ? String.format("%.1f", (float) count / 10000)
                + "万" : count + "";
    }

    /**
     * 验证是否是中文
     */
    public static boolean isSingleChinese(String chinese) {
        // Pattern.matches needs the whole input to match this one-character class. Only a single
        // character in U+4E00–U+9FA5 passes, so a two-character string fails.
        String regex = "[\u4E00-\u9FA5]";
        return (!TextUtils.isEmpty(chinese)) ? Pattern.matches(regex, chinese)
                : false;
    }

    public static final boolean isLocationEmpty(Location location) {
        return location == null
                || (TextUtils.isEmpty(location.cityName)
                        && TextUtils.isEmpty(location.provinceName) && TextUtils
                        .isEmpty(location.countryName));
    }

    public static final boolean isSchoolInfoEmpty(SchoolInfo schoolInfo) {
        return schoolInfo == null
                || (TextUtils.isEmpty(schoolInfo.school)
                        && TextUtils.isEmpty(schoolInfo.department) && TextUtils
                        .isEmpty(schoolInfo.background));
    }

    /**
     * location must be non-null; isLocationEmpty can check it first.
     */
    public static final String formatLocationText(Location location) {
        return formatRegion(location.countryName, location.provinceName,
                location.cityName);
    }

    /**
     * Joins the non-empty parts with "-" after stripping whitespace. ("A","B","C") gives "A-B-C",
     * ("A",null,null) gives "A--", and (null,"B","C") gives "-B-C".
     */
    public static final String formatRegion(String country, String province,
            String city) {
        String locationText = "";
        if (!TextUtils.isEmpty(country)) {
            locationText = removeWhitespace(country);
        }

        if (!TextUtils.isEmpty(province)) {
            locationText += "-" + removeWhitespace(province);
        }

        if (!TextUtils.isEmpty(city)) {
            locationText += "-" + removeWhitespace(city);
        } else {
            locationText += "--";
        }
        return locationText;
    }

    /**
     * 是否是抛出通知类的协议
     * 
     * @param scheme 传入的scheme
     * @return true 如果是抛出通知类scheme
     */
    public static boolean isPostNotificationScheme(String scheme) {
        if (TextUtils.isEmpty(scheme))
            return false;
        return scheme.startsWith("jsbridge://PostNotificationWithId");
    }

    public final static String formatAgeRange(int minAge, int maxAge) {
        // A maxAge of 9999 or more marks an open-ended range: (20, 9999) renders as "20-至今".
        return (maxAge >= 9999) ? minAge + "-至今" : minAge + "-" + maxAge;
    }

    /**
     * birthday must be non-null, and zero or negative fields are skipped. With year Y, month M and
     * day D present, the result is "Y-M-D". Without a year it is "M月D日". A non-empty star is
     * appended after two spaces.
     */
    public final static String formatBirthday(Birthday birthday) {
        int year = birthday.year;
        int month = birthday.month;
        int day = birthday.day;
        String star = birthday.star;
        String birthdayText = "";
        if (year > 0)
            birthdayText += year;
        if (month > 0)
            if (year > 0) {
                birthdayText += "-" + month;
            } else {
                birthdayText += month + "月";
            }

        if (day > 0) {
            if (year > 0) {
                birthdayText += "-" + day;
            } else {
                birthdayText += day;
            }

            if (year <= 0) {
                birthdayText += "日";
            }
        }

        if (!TextUtils.isEmpty(star))
            birthdayText += "  " + star;
        return birthdayText;
    }

    public static String getZodiacName(Integer month, Integer day) {
        // za holds, per month, the first day of the later sign. The name list has 13 two-character
        // entries, with the first repeated at the end, so December from the 22nd lands at position
        // 24. Month 3, day 25 gives position 6, the fourth name. Month 3, day 10 gives 4. month
        // must be 1–12.
        Integer[] za = new Integer[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24,
                22, 22 };
        // 每个星座名占两个字符，按月份与分界日计算起始位置
        Integer position = month * 2 - (day >= za[month - 1] ? 0 : 2);
        return "魔羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯".substring(position,
                position + 2) + "座";
    }

    /**
     * 去除所有空白字符(空格，制表符，换行符)
     * 
     * @param source 原始字符串
     * @return 处理后字符串
     */
    public static String removeWhitespace(String source) {
        // Null passes through. "\\s*" also matches empty runs, but replacing those with "" changes
        // nothing, so every whitespace character is deleted.
        if (source == null)
            return null;

        // 删除所有空白字符串
        return source.replaceAll("\\s*", "");
    }

    /**
     * Counts GBK bytes of the trimmed string, rounding halves up: "ab中" is 4 bytes and gives 2,
     * and "a中" is 3 bytes and also gives 2. Null, empty or a failed encoding gives 0.
     */
    public static int countGbkUnits(String string) {
        int result = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                byte[] bytes = string.trim().getBytes("GBK");
                result = (bytes.length / 2) + (bytes.length % 2);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Drops one trailing character at a time until countGbkUnits fits within length. Because the
     * count trims first, removing trailing spaces does not lower it. An empty string counts 0, so
     * the loop ends there at the latest. Null is returned unchanged.
     */
    public static String truncateToGbkLength(String string, int length) {
        if (string != null) {
            if (string.length() > 0 && countGbkUnits(string) > length) {
                do {
                    string = string.substring(0, string.length() - 1);
                } while (countGbkUnits(string) > length && string.length() >= 0);
            }
        }
        return string;
    }

    public static int lengthOrZero(String string) {
        return TextUtils.isEmpty(string) ? 0 : string.length();
    }

    /**
     * Values above 99 give "99+", 1–99 give the number, and zero or negative give an empty string.
     */
    public static String formatBadgeCount(int count) {
        if (count > 99) {
            return "99+";
        } else if (count > 0) {
            return String.valueOf(count);
        } else {
            return "";
        }
    }

    public static String genderText(int gender) {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        } else {
            return "未知";
        }
    }
}
