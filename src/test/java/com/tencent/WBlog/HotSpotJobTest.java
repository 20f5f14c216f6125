package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.HotSpotActivity;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.utils.TimeUtils;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tencentweibo://hotnews opens a hot spot: the editors' head (with when they added it) and the messages they picked for it, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HotSpotJobTest {

    @Test
    public void hotNewsLinkShowsTheHotSpotsMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post older, newer;
            synchronized (backend.store) {
                older = backend.store.account(20002).post("the storm starts");
                // This post is left out of the spot, so the list must not show it.
                backend.store.account(20002).post("unrelated");
                newer = backend.store.account(20003).post("the storm ends");
                // The pick under HOT_SPOTS is id 5, named Storm; the link below carries the same
                // name and id.
                Discovery.Pick spot = Discovery.pick(backend.store, Discovery.HOT_SPOTS, 5, "Storm");
                spot.description = "A storm came";
                spot.posts.add(older);
                spot.posts.add(newer);
            }

            Activity spot = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://hotnews?name=Storm&id=5", HotSpotActivity.class);
            SignIn.run(2000);

            ListView list = ((MessagePage) spot.findViewById(R.id.message_page)).getListView();
            // newer was posted after older, so [newer, older] is newest-first order.
            assertEquals("[" + newer.id + ", " + older.id + "]", SignIn.shownMsgIds(list).toString());
            assertEquals(View.VISIBLE, ((View) spot.findViewById(R.id.hot_focus).getParent()).getVisibility());
            // The pick's time is read back from the store, so the check holds for whatever time
            // the store gave it.
            int added = Discovery.pick(backend.store, Discovery.HOT_SPOTS, 5, "Storm").time;
            assertEquals(TimeUtils.formatMonthDayTime(added), ((TextView) spot.findViewById(R.id.templet_item_time)).getText().toString());
        }
    }
}
