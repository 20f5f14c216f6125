/*
 * Turns every code from WBlogConst.EMOCODE in a string into an ImageSpan showing its picture. When
 * the class loads, buildPattern fills emoIndexes with each code's array position and compiles one
 * alternation of all the codes. parse then scans the text with that pattern and maps each match
 * through emoIndexes to a drawable id.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.tencent.WBlog.WBlogConst;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emo codes of a text (WBlogConst.EMOCODE) as their pictures.
 */
public final class EmojiTextParser {
    /** The drawable id of the first emo picture; the others follow in code order. */
    private static final int FIRST_EMO_ID = 2130837819;

    private static final HashMap<String, Integer> emoIndexes = new HashMap<String, Integer>();
    /**
     * This must stay below emoIndexes. Static fields initialize in textual order, and buildPattern
     * fills that map.
     */
    private static final Pattern emoPattern = buildPattern();

    private EmojiTextParser() {
    }

    private static Pattern buildPattern() {
        StringBuilder source = new StringBuilder("(");
        for (int i = 0; i < WBlogConst.EMOCODE.length; i++) {
            emoIndexes.put(WBlogConst.EMOCODE[i], i);
            // Codes are quoted, so characters such as [ or ) match literally. The alternation
            // follows array order, so where one code is a prefix of another, the earlier one wins.
            source.append(i == 0 ? "" : "|").append(Pattern.quote(WBlogConst.EMOCODE[i]));
        }
        return Pattern.compile(source.append(')').toString());
    }

    public static CharSequence parse(String text, Context context) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        Matcher matcher = emoPattern.matcher(text);
        while (matcher.find()) {
            // The matched text is always one of the quoted codes, so the lookup finds it. For
            // example, the code at index 3 gives FIRST_EMO_ID + 3.
            result.setSpan(new ImageSpan(context, FIRST_EMO_ID + emoIndexes.get(matcher.group())), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
