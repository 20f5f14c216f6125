package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoActivityV6;
import com.tencent.wbengine.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the Me tab shows the signed-in account with its counts. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoJobTest {

    @Test
    public void meTabShowsTheAccount() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SimpleAccount me = SignIn.account("10001");
            me.messageTotal = 40;
            me.followingTotal = 3;
            me.followerTotal = 12;
            backend.json("/cbdata/user/getBaseUserInfo", 0, me);

            tab.findViewById(R.id.tab_profile).performClick();
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(2000);

            assertEquals(MyInfoActivityV6.class, page.getClass());
            assertEquals("Nick10001", text(page, R.id.myinfo_headerview_nick));
            assertEquals("40", text(page, R.id.myinfo_headerview_txt_wblog));
            assertEquals("3", text(page, R.id.myinfo_headerview_txt_listen));
            assertEquals("12", text(page, R.id.myinfo_headerview_txt_listener));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
