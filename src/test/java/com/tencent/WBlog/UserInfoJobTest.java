package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: another user's profile, opened by the app's opener, shows the user and follows them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Test
    public void profileShowsUserAndFollows() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SimpleAccount user = SignIn.account("2");
            user.followerTotal = 7;
            backend.json("/cbdata/user/getBaseUserInfo", 0, user);
            backend.json("/cbdata/api/setFollow", 0, null);

            IntentUtils.openUserInfo(tab, "user2", "", "Nick2", 0);
            Intent open = shadowOf(tab).getNextStartedActivity();
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, open).setup().get();
            SignIn.run(2000);

            assertEquals("user2", backend.last("/cbdata/user/getBaseUserInfo").json().getString("guestAccount"));
            assertEquals("Nick2", text(profile, R.id.userinfo_headerview_nickname));
            profile.findViewById(R.id.userinfo_headerview_btn).performClick();
            SignIn.run(1000);
            assertEquals("user2", backend.last("/cbdata/api/setFollow").json().getString("accountId"));
            assertEquals("1", backend.last("/cbdata/api/setFollow").json().getString("type"));
            assertEquals("Following", text(profile, R.id.userinfo_headerview_btn));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
