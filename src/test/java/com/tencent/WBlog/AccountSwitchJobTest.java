/*
 * Signs in as 10001, opens the Me tab and confirms logout. It then finds the LoginActivity that
 * the Me screen started for a result, signs 10002 in and feeds RESULT_OK back to the Me screen.
 * The intent the Me screen starts in reply goes to the still-running tab controller through
 * newIntent. Assertions check both the app's own state (account manager, wbid) and the server's
 * Store, which is read only while holding its lock.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoActivityV6;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Logging out of the Me tab clears the stored account and leads back, through login (the server signs the new account in), to the tabs of the new account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchJobTest {

    @Test
    public void logoutThenLoginSwitchesAccount() throws Exception {
        // Closing the Backend at the end of this block stops the server even when an assertion
        // fails first.
        try (Backend backend = Backend.start()) {
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            SignIn.tap(tab.get(), tab.get().findViewById(R.id.tab_profile));
            Activity me = SignIn.openCurrentTab(tab.get()).get();
            assertEquals(MyInfoActivityV6.class, me.getClass());

            SignIn.scrollTo(me.findViewById(R.id.myinfo_btn_logout));
            SignIn.tap(me, me.findViewById(R.id.myinfo_btn_logout));
            // The logout tap shows a confirmation, which is the latest dialog; its OK button
            // carries the logout on.
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            SignIn.run(1000);

            ShadowActivity.IntentForResult login = shadowOf(me).getNextStartedActivityForResult();
            while (!login.intent.getComponent().getClassName().equals(LoginActivity.class.getName())) { // the tab started others before
                login = shadowOf(me).getNextStartedActivityForResult();
            }
            // can_cancel is read with a default of true, so the assert fails both when the extra
            // is true and when it is absent.
            assertEquals(17, login.requestCode);
            assertFalse(login.intent.getBooleanExtra("can_cancel", true));
            assertNull(MicroblogAppInterface.getInstance().getAccountManager().getCurrentAccount());

            // The second sign-in happens before the result is delivered, so the server already has
            // 10002 signed in when the Me screen reacts to RESULT_OK.
            SignIn.signIn(backend, "10002", "secret2");
            shadowOf(me).receiveResult(login.intent, Activity.RESULT_OK, null);
            Intent back = shadowOf(me).getNextStartedActivity();
            assertEquals(MicroblogTab.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra("change_account", false));
            // The tab activity already exists, so the returned intent is handed to it rather than
            // used to build a new one.
            tab.newIntent(back);
            assertEquals(0, tab.get().getTabHost().getCurrentTab());
            assertEquals("user10002", MicroblogAppInterface.getInstance().getWbid());
            // The store is locked while it is read, because the backend works on it outside this
            // thread.
            synchronized (backend.store) {
                assertTrue(backend.store.byId("user10002").signedIn);
            }
        }
    }
}
