/*
 * Rewrites text one code point at a time through a CodePointSink. Surrogate-pair characters,
 * selected by API level, are escaped and everything else is appended unchanged. It also checks
 * strings for chars outside the XML character range. replaceEmoji delegates to convertCodePoints,
 * which asks needsCodePointCheck about each code point. The sorted emoji table is consulted only
 * on API 17 and 18.
 */
package com.tencent.WBlog.emoji;

import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public class EmojiFilter {
    // sorted, searched with Arrays.binarySearch
    private static int emojiCodePoints[] = {
            0x1f30d, 0x1f30e, 0x1f310, 0x1f312, 0x1f316, 0x1f317,
            0x1f318, 0x1f31a, 0x1f31c, 0x1f31d, 0x1f31e, 0x1f332,
            0x1f333, 0x1f34b, 0x1f350, 0x1f37c, 0x1f3c7, 0x1f3c9,
            0x1f3e4, 0x1f400, 0x1f401, 0x1f402, 0x1f403, 0x1f404,
            0x1f405, 0x1f406, 0x1f407, 0x1f408, 0x1f409, 0x1f40a,
            0x1f40b, 0x1f40f, 0x1f410, 0x1f413, 0x1f415, 0x1f416,
            0x1f42a, 0x1f465, 0x1f46c, 0x1f46d, 0x1f4ad, 0x1f4b6,
            0x1f4b7, 0x1f4ec, 0x1f4ed, 0x1f4ef, 0x1f4f5, 0x1f500,
            0x1f501, 0x1f502, 0x1f504, 0x1f505, 0x1f506, 0x1f507,
            0x1f509, 0x1f515, 0x1f52c, 0x1f52d, 0x1f55c, 0x1f55d,
            0x1f55e, 0x1f55f, 0x1f560, 0x1f561, 0x1f562, 0x1f563,
            0x1f564, 0x1f565, 0x1f566, 0x1f567, 0x1f600, 0x1f607,
            0x1f608, 0x1f60e, 0x1f610, 0x1f611, 0x1f615, 0x1f617,
            0x1f619, 0x1f61b, 0x1f61f, 0x1f626, 0x1f627, 0x1f62c,
            0x1f62e, 0x1f62f, 0x1f634, 0x1f636, 0x1f681, 0x1f682,
            0x1f686, 0x1f688, 0x1f68a, 0x1f68d, 0x1f68e, 0x1f690,
            0x1f694, 0x1f696, 0x1f698, 0x1f69b, 0x1f69c, 0x1f69d,
            0x1f69e, 0x1f69f, 0x1f6a0, 0x1f6a1, 0x1f6a3, 0x1f6a6,
            0x1f6ae, 0x1f6af, 0x1f6b0, 0x1f6b1, 0x1f6b3, 0x1f6b4,
            0x1f6b5, 0x1f6b7, 0x1f6b8, 0x1f6bf, 0x1f6c1, 0x1f6c2,
            0x1f6c3, 0x1f6c4, 0x1f6c5
    };

    private static int reservedA[] = {};
    private static int reservedB[] = {};
    private static int reservedC[] = {};

    public static String replaceEmoji(String content, CodePointSink sink) {
        return convertCodePoints(content, sink);
    }

    private static String convertCodePoints(String content, CodePointSink sink) {
        // Null or empty input yields an empty string before the sink is looked at.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (sink == null) {
            // Without a sink the text comes back untouched.
            return content;
        }

        StringBuffer codePointBuffer = new StringBuffer();
        char[] c = content.toCharArray();
        int codePoint;
        int count;
        for (int i = 0, len = c.length; i < len; i += count) {
            codePoint = Character.codePointAt(c, i);
            count = Character.charCount(codePoint);
            // Only c[i], the first char of a pair, is tested against the surrogate range.
            if (needsCodePointCheck(c[i], codePoint))
                sink.appendEscaped(codePointBuffer, codePoint);
            else
                sink.appendCodePoint(codePointBuffer, codePoint);
        }
        return codePointBuffer.toString();
    }

    // Surrogates before KitKat: always up to Jelly Bean, afterwards only the listed emoji.
    private static boolean needsCodePointCheck(char c, int codepoint) {
        // Trace: on API 18, 0x1F600 is in the table, so it is escaped, while 0x1F601 is not, so it
        // is appended as is. On API 16 both are escaped, and on API 19 or later neither is.
        if (c <= 0xDFFF && c >= 0xD800
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                return true;
            return isEmojiCodePoint(codepoint);
        } else {
            return false;
        }
    }

    private static boolean isEmojiCodePoint(int codePoints) {
        // binarySearch returns a non-negative index only on an exact match, and it requires the
        // table to stay sorted ascending.
        return Arrays.binarySearch(emojiCodePoints, codePoints) >= 0;
    }

    /**
     * str must not be null; the loop stops at the first char that fails isValidXmlChar. For
     * example, "ok" followed by a NUL char returns true at index 2.
     */
    public static boolean containsInvalidChar(String str) {
        boolean hasInvalidChar = false;
        int count = str.length();
        for (int i = 0; i < count; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                hasInvalidChar = true;
                break;
            }
        }
        return hasInvalidChar;
    }

    /**
     * Surrogate halves 0xD800–0xDFFF and 0xFFFE/0xFFFF fail this test, so any string with a
     * supplementary character counts as invalid. NUL fails as well.
     */
    public static boolean isValidXmlChar(char c) {
        return ((c == '\t') || (c == 0x000A) || (c == 0x000D)
                || (c >= ' ' && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF));
    }
}
