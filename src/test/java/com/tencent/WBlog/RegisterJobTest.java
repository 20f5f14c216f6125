package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.QQRegisterActivity;
import com.tencent.WBlog.activity.RealNameRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Job 3: an account the backend does not know (loginWeibo result -2) makes the login page offer
 * registration; its register page logs in once more, creates the microblog account
 * (/cbdata/register/createAccount) and goes on to the real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void unknownAccountRegistersThroughTheLoginPage() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            backend.json(SignIn.LOGIN_WEIBO, -2, null);
            backend.json("/cbdata/register/createAccount", 0, Collections.singletonMap("account", "newbie"));

            Activity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
            ((EditText) login.findViewById(R.id.et_account)).setText("30003");
            ((EditText) login.findViewById(R.id.et_psw)).setText("secret");
            login.findViewById(R.id.login_button_login).performClick();
            for (int t = 0; t < 100 && (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                    || ShadowDialog.getLatestDialog() instanceof ProgressDialog); t++) {
                SignIn.run(100);
            }
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent open = SignIn.waitForActivity(QQRegisterActivity.class, 5000);
            assertNotNull(open);

            Activity register = Robolectric.buildActivity(QQRegisterActivity.class, open).setup().get();
            ((EditText) register.findViewById(R.id.qqregister_inputuin_uin)).setText("30003");
            ((EditText) register.findViewById(R.id.qqregister_inputuin_pwd)).setText("secret");
            register.findViewById(R.id.headerv6_right_txt).performClick();
            Intent realName = SignIn.waitForActivity(RealNameRegisterActivity.class, 20000);

            assertNotNull("requests: " + backend.requests().stream().map(r -> r.key).collect(java.util.stream.Collectors.toList()), realName);
            assertEquals(2, backend.requests().stream().filter(r -> r.key.equals(SignIn.LOGIN_WEIBO)).count());
        }
    }
}
