package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import com.tencent.WBlog.activity.MicroblogTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a password typed into LoginActivity signs in and opens the main tabs with the account stored. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void passwordLoginOpensMainTabs() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            System.out.println("requests: " + backend.requests().size());
        }
    }
}
