package com.tencent.WBlog.manager;

import static org.junit.Assert.assertEquals;

import com.tencent.WBlog.MicroblogAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The search history the search screen offers: at most 10 keywords, newest first; a keyword
 * searched again moves to the front without evicting another; empty text is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryRulesTest {

    @Test
    public void keepsTenNewestFirstAndMovesARepeatToTheFront() {
        AccountManager2 history = MicroblogAppInterface.getInstance().getAccountManager2();
        for (String keyword : "a b c d e f g h i j k".split(" ")) {
            history.addSearchHistory(keyword);
        }
        assertEquals(Arrays.asList("k", "j", "i", "h", "g", "f", "e", "d", "c", "b"), history.getSearchHistory());

        history.addSearchHistory("e");
        history.addSearchHistory("");
        history.addSearchHistory(null);
        assertEquals(Arrays.asList("e", "k", "j", "i", "h", "g", "f", "d", "c", "b"), history.getSearchHistory());
    }
}
