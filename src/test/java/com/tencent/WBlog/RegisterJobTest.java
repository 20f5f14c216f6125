/*
 * Turns off the backend's automatic registration so that logging in as 30003 fails as an unknown
 * account. It waits for the login page's offer dialog and accepts it. It fills in and submits the
 * register page, then checks the store created the account, not yet signed in, by the time the
 * real-name screen starts. Passing RESULT_OK back from that screen must then finish sign-in and
 * open the main tabs.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.QQRegisterActivity;
import com.tencent.WBlog.activity.RealNameRegisterActivity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account the server does not know (it registers none on sign-in: loginWeibo -2) makes
 * the login page offer registration; its register page logs in once more, creates the account in
 * the server (/cbdata/register/createAccount) and goes on to the real-name check, after which the
 * new account signs in and the main tabs open.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void unknownAccountRegistersThroughTheLoginPage() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // With automatic registration off, signing in does not create the account, which
                // is what makes the login page offer registration.
                backend.store.autoRegister = false;
            }
            SignIn.logIn("30003", "secret");
            // Polls up to 100 times at 100 ms until the latest dialog is an AlertDialog.
            // ProgressDialog is an AlertDialog subclass and is shown while logging in, so it is
            // excluded explicitly.
            for (int t = 0; t < 100 && (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                    || ShadowDialog.getLatestDialog() instanceof ProgressDialog); t++) {
                SignIn.run(100);
            }
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button accepts the offer and starts the register page.
            SignIn.tap(offer, offer.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent open = SignIn.waitForActivity(QQRegisterActivity.class, 5000);
            assertNotNull(open);

            Activity register = Robolectric.buildActivity(QQRegisterActivity.class, open).setup().get();
            ((EditText) register.findViewById(R.id.qqregister_inputuin_uin)).setText("30003");
            ((EditText) register.findViewById(R.id.qqregister_inputuin_pwd)).setText("secret");
            // The header's right text submits the number and password.
            SignIn.tap(register, register.findViewById(R.id.headerv6_right_txt));
            Intent realName = SignIn.waitForActivity(RealNameRegisterActivity.class, 20000);
            assertNotNull(realName);
            Store.Account account;
            synchronized (backend.store) {
                account = backend.store.byId("user30003");
                // The created account carries the typed number as its uin.
                assertEquals(30003L, account.uin);
                // It is not signed in yet, because sign-in waits on the real-name step.
                assertFalse(account.signedIn);
            }

            // The real-name screen itself is not run. RESULT_OK given straight to the register
            // page stands for passing it.
            shadowOf(register).receiveResult(realName, Activity.RESULT_OK, null);
            assertNotNull(SignIn.waitForActivity(MicroblogTab.class, 20000));
            synchronized (backend.store) {
                // The same account object is now signed in, so the register page finished sign-in
                // after the result.
                assertTrue(account.signedIn);
            }
        }
    }
}
