/*
 * Provides two helpers that other tests reuse, plus one test. openSearch reaches search through
 * the hot topics page's header button. search types a keyword, presses search and waits. The test
 * seeds accounts and posts, searches for "coffee", and checks the user and message results. The
 * test expects the lowercase keyword to find "Coffee at noon" and the account whose id holds it,
 * and not the tea post.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.HotTopicsActivity;
import com.tencent.WBlog.activity.SearchActivityV6;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot topics' search button (tencentweibo://hottopiclist) opens search
 * (weibo://.../search); searching a keyword asks the server, which finds the accounts and the
 * messages holding it, and the screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /** Opens search from the hot topics' header. */
    static SearchActivityV6 openSearch(Activity from) throws InterruptedException {
        // SignIn.follow opens the link and returns the hot topics activity it leads to.
        HotTopicsActivity hot = SignIn.follow(from, "tencentweibo://hottopiclist", HotTopicsActivity.class);
        // The search button is inside the header's right layout, so the lookup goes through the
        // header.
        SignIn.tap(hot, hot.findViewById(R.id.header).findViewById(R.id.rightbtn_layout));
        // SignIn.next returns the search screen started by the tap.
        return SignIn.next(SearchActivityV6.class);
    }

    /** Opens search, types the keyword and presses search. */
    static SearchActivityV6 search(Activity from, String keyword) throws InterruptedException {
        SearchActivityV6 search = openSearch(from);
        ((EditText) search.findViewById(R.id.keyWord)).setText(keyword);
        SignIn.tap(search, search.findViewById(R.id.btnGoToSearch));
        // The wait lets results arrive before returning, because callers read the result views
        // right away.
        SignIn.run(2000);
        return search;
    }

    @Test
    public void keywordSearchShowsTheAccountsAndMessagesFound() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post post;
            synchronized (backend.store) {
                backend.store.register(20002, "coffeelover", "Bean");
                // The post is kept so its id can be compared with the listed message ids.
                post = backend.store.account(20003).post("Coffee at noon");
                // This post holds no match, so it must be absent from the results.
                backend.store.account(20004).post("tea at five");
            }

            Activity search = search(SignIn.signIn(backend, "10001", "secret").get(), "coffee");

            // The first user result shows the nick of the account whose id contains the keyword.
            assertEquals("Bean", ((TextView) search.findViewById(R.id.search_result_user_n1)).getText().toString());
            ListView list = ((MessagePageV6) search.findViewById(R.id.search_result_root)).getListView();
            // Exactly the one matching post must be listed, written as "[id]".
            assertEquals("[" + post.id + "]", SignIn.shownMsgIds(list).toString());
        }
    }
}
