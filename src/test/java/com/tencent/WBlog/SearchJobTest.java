package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.SearchActivityV6;
import com.tencent.WBlog.component.textwidget.KeywordCell;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 15: a {keyword} in a message opens search (weibo://.../search); searching asks the server,
 * which finds the accounts and the messages holding the keyword, and the screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /** Opens search with the intent a keyword cell builds, resolved through the manifest, and searches. */
    static Activity search(String keyword) throws InterruptedException {
        Intent intent = new KeywordCell(keyword).getIntent();
        assertEquals(SearchActivityV6.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Activity search = Robolectric.buildActivity(SearchActivityV6.class, intent).setup().get();
        assertEquals(keyword, ((EditText) search.findViewById(R.id.keyWord)).getText().toString());
        search.findViewById(R.id.btnGoToSearch).performClick();
        SignIn.run(2000);
        return search;
    }

    @Test
    public void keywordSearchShowsTheAccountsAndMessagesFound() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.signIn(backend, "10001", "secret");
            Store.Post post;
            synchronized (backend.store) {
                backend.store.register(20002, "coffeelover", "Bean");
                post = backend.store.account(20003).post("Coffee at noon");
                backend.store.account(20004).post("tea at five");
            }

            Activity search = search("coffee");

            assertEquals("Bean", ((TextView) search.findViewById(R.id.search_result_user_n1)).getText().toString());
            ListView list = ((MessagePageV6) search.findViewById(R.id.search_result_root)).getListView();
            assertEquals("[" + post.id + "]", SignIn.msgIds(list).toString());
        }
    }
}
