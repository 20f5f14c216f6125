package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.weibo.cannon.local.AccountInfo;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: a password typed into LoginActivity signs in and opens the main tabs with the account
 * stored; the server creates the account on its first sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
        }
    }
}
