/*
 * Seeds one known access point and one post far from it, signs in and follows the aroundmsglist
 * link. After a 2000 ms wait, it collects the text of every TextView on the screen. The collected
 * list is passed as the failure message, so a miss shows what the screen held.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.SurroundingMsgListActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Messages around me where none is placed near stops loading and shows its empty text. */
@RunWith(RobolectricTestRunner.class)
public class AroundMsgListEmptyTest {

    @Test
    public void noMessageAroundShowsTheEmptyText() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.accessPoints.put("00:11:22:33:44:55", SignIn.place(39908823, 116397470));
                // At about 31.23 by 121.47, this only post lies far from the access point at about
                // 39.91 by 116.40, so nothing counts as nearby.
                backend.store.account(10002).post("far away").place = SignIn.place(31230416, 121473701);
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            Activity around = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://aroundmsglist", SurroundingMsgListActivity.class);
            SignIn.run(2000);

            List<String> texts = new ArrayList<>();
            for (TextView text : SignIn.views(around, TextView.class)) {
                texts.add(text.getText().toString());
            }
            // Any TextView holding the empty-list string passes, wherever it sits in the layout.
            assertTrue(texts.toString(), texts.contains(around.getString(R.string.blank_surround_msg)));
        }
    }
}
