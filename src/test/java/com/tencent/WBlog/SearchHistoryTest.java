package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.SearchActivityV6;
import com.tencent.WBlog.component.textwidget.KeywordCell;
import com.tencent.WBlog.search.SearchHistoryItem;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15's search history (one signed-in test per class: each class has its own JVM). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /** A searched keyword is kept (saved on the worker, listed on the main thread) and offered when search opens again. */
    @Test
    public void searchedKeywordIsOfferedFromHistory() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.signIn(backend, "10001", "secret");
            SearchJobTest.search("tea");

            Activity again = Robolectric.buildActivity(SearchActivityV6.class,
                    new Intent(Intent.ACTION_VIEW, new KeywordCell("").getIntent().getData())).setup().get();
            SignIn.run(500);
            ListView history = (ListView) again.findViewById(R.id.history_list);
            assertEquals("tea", ((SearchHistoryItem) history.getAdapter().getItem(0)).getKeyword());
        }
    }
}
