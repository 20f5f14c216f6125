/*
 * Logs in as 90001, whose sign-in the service holds for a picture check, and builds the
 * verify-code screen from the intent it starts. It refreshes the picture, submits a wrong code,
 * then submits the right one. Each picture's code is read from the wlogin_sdk shared preferences
 * under picture:90001, which is how the test knows what the current picture shows.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroBlogVerifyCode;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login captcha: a sign-in the sign-in service holds for a picture check opens the verify-code
 * screen; Another code shows a new picture, a wrong code is refused with a new picture, the
 * picture's code carries the sign-in on to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeJobTest {

    @Test
    public void pictureCodeCarriesHeldSignInOn() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.logIn("90001", "secret");
            Intent open = SignIn.waitForActivity(MicroBlogVerifyCode.class, 20000);
            assertNotNull(open);
            MicroBlogVerifyCode captcha = Robolectric.buildActivity(MicroBlogVerifyCode.class, open).setup().get();
            assertTrue(((TextView) captcha.findViewById(R.id.login_verify_des)).getText().toString().startsWith("Unusual sign-in"));
            ImageView picture = captcha.findViewById(R.id.login_verify_img);
            // Kept only to compare by identity after the refresh.
            Drawable shown = picture.getDrawable();
            SignIn.tap(captcha, captcha.findViewById(R.id.login_verify_refresh));
            // A refresh must install a different Drawable object, not just redraw the old one.
            SignIn.waitUntil(() -> picture.getDrawable() != shown);
            assertNotSame(shown, picture.getDrawable());
            SharedPreferences service = RuntimeEnvironment.getApplication().getSharedPreferences("wlogin_sdk", 0);
            // The code of the picture shown after the refresh.
            String first = service.getString("picture:90001", null);

            EditText code = captcha.findViewById(R.id.login_verify_codeinput);
            code.setText("wrong");
            SignIn.tap(captcha, captcha.findViewById(R.id.btnLoginVerifyNext));
            View refused = captcha.findViewById(R.id.verifyCode_error_layout);
            // Waits until the error layout is shown.
            SignIn.waitUntil(() -> refused.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, refused.getVisibility());
            String second = service.getString("picture:90001", null);
            // A refused code replaces the picture, so the stored code changes.
            assertNotEquals(first, second);

            // The stored code is entered lower-cased; the test expects that form to be accepted.
            code.setText(second.toLowerCase());
            SignIn.tap(captcha, captcha.findViewById(R.id.btnLoginVerifyNext));
            // Success shows as the main tabs starting within 20000 ms.
            assertNotNull(SignIn.waitForActivity(MicroblogTab.class, 20000));
            assertTrue(captcha.isFinishing());
            synchronized (backend.store) {
                // The backend itself must record the held account as signed in.
                assertTrue(backend.store.byId("user90001").signedIn);
            }
        }
    }
}
