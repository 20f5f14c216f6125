package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.WBlog.search.SearchHistoryItem;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search history (one signed-in test per class: each class has its own JVM). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /** A searched keyword is kept (saved on the worker, listed on the main thread) and offered when search opens again. */
    @Test
    public void searchedKeywordIsOfferedFromHistory() throws Exception {
        try (Backend backend = Backend.start()) {
            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            SearchJobTest.search(tab, "tea");

            Activity again = SearchJobTest.openSearch(tab);
            SignIn.run(500);
            ListView history = (ListView) again.findViewById(R.id.history_list);
            assertEquals("tea", ((SearchHistoryItem) history.getAdapter().getItem(0)).getKeyword());
        }
    }
}
