package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.weibo.cannon.local.AccountInfo;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A password typed into LoginActivity signs in and opens the main tabs with the account
 * stored; the server creates the account on its first sign-in. The first entry's tip over the Home
 * tab closes at a tap and shows no more at the next start. A start once the sign-in service holds
 * the account's sign-in no more, with no password kept, opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The shown views of the tab screen that read the tip. */
    static ArrayList<View> tip(Activity tab) {
        ArrayList<View> out = new ArrayList<>();
        tab.getWindow().getDecorView().findViewsWithText(out, "Tap Home again to refresh", View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    @Test
    public void passwordLoginOpensMainTabsWithAccountStored() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            assertTrue(tab.getClass() == MicroblogTab.class && !tab.isFinishing());
            AccountInfo account = MicroblogAppInterface.getInstance().getAccountInfo();
            assertEquals(10001L, account.uin);
            assertEquals("user10001", account.wbid);
            assertEquals("User10001", account.nickname);
            synchronized (backend.store) {
                assertTrue(backend.store.byId("user10001").signedIn);
            }
            SignIn.tap(tab, tip(tab).get(0)); // the first entry's tip, over the Home tab
            assertTrue(tip(tab).isEmpty());
            assertTrue(tip(Robolectric.buildActivity(MicroblogTab.class, tab.getIntent()).setup().get()).isEmpty()); // the next start

            // a start once the sign-in service holds the device's sign-in no more (no password kept): the login screen
            RuntimeEnvironment.getApplication().getSharedPreferences("wlogin_sdk", 0).edit().remove("10001").commit();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the guide the tabs opened
            assertEquals(LoginActivity.class, AppStart.launch(30000).top().getClass());
        }
    }
}
