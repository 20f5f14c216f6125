/*
 * Turns on the backend's real-name requirement for new accounts and logs in as an unknown number.
 * It waits for the login flow to start the real-name screen, then fills in and submits that
 * screen. It checks the success toast, the stored name and that the screen finishes. The screen's
 * result code is then handed back to the login activity by hand, and only after that must the main
 * tabs open.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.RealNameRegisterActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The real-name check: an account opened at sign-in while the server asks new accounts for it
 * is sent to the real-name screen; the name and ID number it sends pass the server's check and the sign-in goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @Test
    public void requiredRealNameCheckPassesThenOpensMainTabs() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // The flag is set before logging in so that the sign-in of the new account sees
                // it.
                backend.entry.realNameForNew = true;
            }
            LoginActivity login = SignIn.logIn("30003", "secret");
            // This waits up to 20000 ms for the real-name screen to be started, and the assertion
            // fails if none came.
            Intent open = SignIn.waitForActivity(RealNameRegisterActivity.class, 20000);
            assertNotNull(open);
            Activity check = Robolectric.buildActivity(RealNameRegisterActivity.class, open).setup().get();
            ((EditText) check.findViewById(R.id.qqregister_inputrealname)).setText("张三");
            ((EditText) check.findViewById(R.id.qqregister_inputrealname_id)).setText("11010119900307001X");
            SignIn.tap(check, check.findViewById(R.id.btnCommit));
            // waitUntil polls until the screen finishes, and the assertTrue after it catches a
            // timeout.
            SignIn.waitUntil(check::isFinishing);
            assertTrue(check.isFinishing());
            assertEquals(check.getString(R.string.govcert_success), ShadowToast.getTextOfLatestToast());
            synchronized (backend.store) {
                // The name stored by the server must equal the text typed into the name field.
                assertEquals("张三", backend.store.byId("user30003").realName);
            }

            // Robolectric does not pass results between separately built activities, so the
            // check's result code is given to the login activity by hand, with the intent that
            // opened the check.
            shadowOf(login).receiveResult(open, shadowOf(check).getResultCode(), null);
            assertNotNull(SignIn.waitForActivity(MicroblogTab.class, 5000));
        }
    }
}
