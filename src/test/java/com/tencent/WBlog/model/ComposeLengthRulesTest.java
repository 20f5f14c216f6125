package com.tencent.WBlog.model;

import static org.junit.Assert.assertEquals;

import com.tencent.WBlog.protocol.ParameterEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Compose's send check and its over-length trim: at most 140 units, a Chinese character one unit,
 * two ASCII characters one unit, a link at most 11; trimming never leaves half a mention.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeLengthRulesTest {

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    private static PostMsgAttachItemV2 original(String text) {
        PostMsgAttachItemV2 msg = new PostMsgAttachItemV2();
        msg.postType = (byte) ParameterEnums.PostType.ORIGINAL.value();
        msg.content = text;
        return msg;
    }

    @Test
    public void sendAllows140UnitsWithLinksCountedAsEleven() {
        assertEquals(0, original(repeat("中", 140)).canSend());
        assertEquals(2, original(repeat("中", 141)).canSend());
        assertEquals(0, original(repeat("a", 280)).canSend());
        assertEquals(2, original(repeat("a", 281)).canSend());
        // 129 units of text and a 50-unit link that counts as 11
        String link = "http://t/" + repeat("a", 91);
        assertEquals(0, original(repeat("中", 129) + link).canSend());
        assertEquals(2, original(repeat("中", 130) + link).canSend());
    }

    @Test
    public void overLengthTrimCutsTo140AndDropsACutMention() {
        PostMsgAttachItemV2 plain = original(repeat("中", 145));
        plain.deleteMoreText();
        assertEquals(repeat("中", 140), plain.content);

        PostMsgAttachItemV2 mention = original(repeat("中", 139) + " @abcd");
        mention.deleteMoreText();
        assertEquals(repeat("中", 139) + " ", mention.content);
        assertEquals(0, mention.canSend());
    }
}
