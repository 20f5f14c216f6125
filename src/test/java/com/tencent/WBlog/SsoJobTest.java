/*
 * Drives the sign-in-for-other-apps screen against a local backend. Account 10001 is signed in
 * first. The screen is opened with one app's request, and a second request then reaches it through
 * newIntent. The one listed account is picked and authorised. The test then polls the
 * application's broadcasts for the AUTH result and matches its decrypted token to the grant the
 * backend stored.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.intentproxy.TencentSSOAuthIntent;
import com.tencent.WBlog.utils.JceUtils;

import backend.Backend;
import backend.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Sign-in for other apps: another app's sign-in request shows the signed-in account, also when it
 * reaches the screen while open for an earlier app's request; the authorisation hands the app the
 * access token the server granted that account for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoJobTest {

    @Test
    public void otherAppGetsTokenGrantedForSignedInAccount() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.signIn(backend, "10001", "secret");
            Application app = RuntimeEnvironment.getApplication();
            // The signature travels encrypted with JceUtils, the same helper the test later uses
            // to decrypt the returned token.
            Intent ask = new Intent(app, TencentSSOAuthIntent.class).putExtra("com.tencent.sso.APP_ID", 801L)
                    .putExtra("com.tencent.sso.TIMESTAMP", 1000L).putExtra("com.tencent.sso.NONCE", 77L)
                    .putExtra("com.tencent.sso.PACKAGE_NAME", "com.example.reader").putExtra("com.tencent.sso.APP_NAME", "Reader")
                    .putExtra("com.tencent.sso.ICON_MD5", "").putExtra("com.tencent.sso.SDK_VERSION", (byte) 1)
                    .putExtra("com.tencent.sso.SIGNATURE", JceUtils.encrypt("reader-signature".getBytes()));
            // A copy of ask that differs only in app id, nonce, package and name, so every later
            // check can tell which request the screen answered.
            Intent earlier = new Intent(ask).putExtra("com.tencent.sso.APP_ID", 802L).putExtra("com.tencent.sso.NONCE", 78L)
                    .putExtra("com.tencent.sso.PACKAGE_NAME", "com.example.notes").putExtra("com.tencent.sso.APP_NAME", "Notes");
            // setup() runs the create-start-resume lifecycle with earlier; newIntent then delivers
            // ask to the already open screen.
            Activity sso = Robolectric.buildActivity(TencentSSOAuthIntent.class, earlier).setup().newIntent(ask).get();
            assertEquals("Reader", ((TextView) sso.findViewById(R.id.appname)).getText().toString());
            ListView accounts = sso.findViewById(R.id.accountList);
            // Only the one signed-in account is listed, so row 0 is it.
            assertEquals(1, accounts.getAdapter().getCount());
            // A null view is enough here; the click only has to select row 0 before authorising.
            accounts.performItemClick(null, 0, 0);
            SignIn.tap(sso, sso.findViewById(R.id.btnauth));

            Intent result = null;
            // Polls up to 100 rounds of SignIn.run(50), stopping as soon as an AUTH broadcast has
            // been seen.
            for (int i = 0; i < 100 && result == null; i++) {
                SignIn.run(50);
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    // Scans the whole broadcast list each round, keeping the last AUTH match.
                    result = "com.tencent.sso.AUTH".equals(sent.getAction()) ? sent : result;
                }
            }
            assertNotNull(result);
            assertTrue(result.getBooleanExtra("com.tencent.sso.AUTH_RESULT", false));
            // The result is addressed to Reader's package and echoes nonce 77, not Notes' 78, so
            // the later request was the one answered.
            assertEquals("com.example.reader", result.getPackage());
            assertEquals(77L, result.getLongExtra("com.tencent.sso.NONCE", 0));
            // The decrypted bytes are read with readUTF, a two-byte length followed by modified
            // UTF-8, so the token must have been written that way.
            String token = new DataInputStream(new ByteArrayInputStream(
                    JceUtils.decrypt(result.getByteArrayExtra("com.tencent.sso.ACCESS_TOKEN")))).readUTF();
            // Backend reads hold backend.store's monitor, as in the other tests.
            synchronized (backend.store) {
                Entry.Grant grant = backend.entry.grants.get(token);
                assertEquals("user10001", grant.account.id);
                // 801 is Reader's app id; a grant for 802 would mean the earlier request was
                // authorised.
                assertEquals(801L, grant.appId);
            }
            // Authorising also finishes the screen.
            assertTrue(sso.isFinishing());
        }
    }
}
