package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.WBlog.activity.SearchActivityV6;
import com.tencent.WBlog.component.textwidget.KeywordCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Job 15: search, opened from a keyword in a message (weibo://.../search), asks the backend and shows the users found. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /** Opens search with the intent a keyword cell builds, resolved through the manifest. */
    static Activity openSearch(String keyword) {
        Intent intent = new KeywordCell(keyword).getIntent();
        assertEquals(SearchActivityV6.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SearchActivityV6.class, intent).setup().get();
    }

    @Test
    public void keywordSearchShowsTheUsersFound() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            SignIn.signIn(backend, "10001", "secret");
            Map<String, Object> users = new HashMap<>();
            users.put("accList", Collections.singletonList(SignIn.account("20002")));
            backend.json("/cbdata/Message/Search", 0, Collections.singletonMap("user", users));

            Activity search = openSearch("coffee");
            assertEquals("coffee", ((EditText) search.findViewById(R.id.keyWord)).getText().toString());
            search.findViewById(R.id.btnGoToSearch).performClick();
            for (int t = 0; t < 100 && backend.last("/cbdata/Message/Search") == null; t++) {
                SignIn.run(100);
            }
            SignIn.run(500);

            assertEquals("coffee", backend.last("/cbdata/Message/Search").json().getString("keyword"));
            assertEquals("Nick20002", ((TextView) search.findViewById(R.id.search_result_user_n1)).getText().toString());
        }
    }
}
