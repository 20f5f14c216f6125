/*
 * Starts a local backend, launches the app from its launcher through AppStart with a 60000 ms
 * limit, and checks the application class and the top activity.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import com.tencent.WBlog.activity.LoginActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fresh install, started from its launcher, reaches the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsAtLogin() throws Exception {
        try (Backend backend = Backend.start()) {
            // The limit is in milliseconds, matching StartCommand's seconds times 1000.
            AppStart start = AppStart.launch(60000);
            assertEquals(MicroblogApp.class, start.app.getClass());
            assertEquals(LoginActivity.class, start.top().getClass());
        }
    }
}
