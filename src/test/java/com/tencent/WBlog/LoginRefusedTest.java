package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login's error path: the server refusing a locked account's sign-in keeps the login screen and
 * says why (a class of its own: each test class runs in a fresh process, as the app's singletons
 * need).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {

    @Test
    public void lockedAccountStaysOnLoginWithItsReason() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.account(10002).locked = true;
            }
            LoginActivity login = SignIn.logIn("10002", "secret");
            for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
                SignIn.run(50);
            }
            assertEquals(login.getString(R.string.login_account_locked), ShadowToast.getTextOfLatestToast());
            assertNull(SignIn.waitForActivity(MicroblogTab.class, 500));
            assertFalse(login.isFinishing());
        }
    }
}
