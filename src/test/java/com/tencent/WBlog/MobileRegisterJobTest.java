/*
 * Follows a phone registration end to end, starting each screen with start from the intent the
 * previous screen launched. The store is seeded first with one recommended type, Sports, holding
 * Star, so the last screen has someone to offer. The test waits in three ways: waitForActivity for
 * screens started after server calls, waitUntil for toasts, and the main looper's idleFor to run
 * the 60-second countdown at once. The code to type is read from sentCodes after the resend, so it
 * is the latest one the server sent.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroRecommendUserActivity;
import com.tencent.WBlog.activity.MicroblogBrowserActivity;
import com.tencent.WBlog.activity.MobileRegisterInputInfo;
import com.tencent.WBlog.activity.MobileRegisterInputNumber;
import com.tencent.WBlog.activity.MobileRegisterVerify;
import com.tencent.WBlog.activity.RegisterSelectionActivity;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registering by phone: the registration choice's phone way opens its user agreement and sends a code to
 * the number typed, sent anew once the countdown allows; a wrong code is refused, the code the
 * server sent lets the nick and password register the number's account, which signs in and is
 * offered the recommended users to follow.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterJobTest {

    /**
     * A missing intent fails with the screen's simple name as the message, so the step that did
     * not start its screen is named.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        assertNotNull(type.getSimpleName(), intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void phoneNumberRegistersWithTheCodeItWasSent() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // RECOMMENDED_TYPES holds the list of type names, and each name is also a key
                // whose list holds that type's accounts; here Sports holds only Star, registered
                // with uin 5.
                backend.store.editorial.put(People.RECOMMENDED_TYPES, new ArrayList<>(Arrays.asList("Sports")));
                backend.store.editorial.put("Sports", new ArrayList<>(Arrays.asList(backend.store.register(5, "star", "Star"))));
            }
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
            IntentUtils.openRegisterSelection(login);
            Activity select = start(RegisterSelectionActivity.class, shadowOf(login).getNextStartedActivity());
            SignIn.tap(select, select.findViewById(R.id.regiter_select_way_phone));
            Activity number = start(MobileRegisterInputNumber.class, shadowOf(select).getNextStartedActivity());
            ((EditText) number.findViewById(R.id.register_first_numberinput)).setText("13800000000");
            ((CheckBox) number.findViewById(R.id.register_first_checkbox)).setChecked(true);
            // The agreement intent is resolved through the package manager to find which activity
            // it reaches; its data must contain agreement.example.
            SignIn.tap(number, number.findViewById(R.id.register_first_linktxt));
            Intent agreement = shadowOf(number).getNextStartedActivity();
            assertEquals(MicroblogBrowserActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(agreement, 0).activityInfo.name);
            assertTrue(agreement.getDataString(), agreement.getDataString().contains("agreement.example"));
            SignIn.tap(number, number.findViewById(R.id.headerv6_right_txt));
            Activity verify = start(MobileRegisterVerify.class, SignIn.waitForActivity(MobileRegisterVerify.class, 10000));
            View resend = verify.findViewById(R.id.register_second_resendlayout);
            // Resend starts disabled. Idling the main looper for 60 seconds runs the countdown and
            // enables it, and a successful resend disables it again.
            assertFalse(resend.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown
            assertTrue(resend.isEnabled());
            // Toasts are reset before a tap, so waitUntil sees only a toast that comes after that
            // tap.
            ShadowToast.reset();
            SignIn.tap(verify, resend);
            SignIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(verify.getString(R.string.register_toast_getcodesuccess), ShadowToast.getTextOfLatestToast());
            assertFalse(resend.isEnabled());
            String sent;
            synchronized (backend.store) {
                // sentCodes uses the same key form as phones: 13800000000 becomes 008613800000000.
                sent = backend.entry.sentCodes.get("008613800000000");
            }

            EditText code = verify.findViewById(R.id.register_second_verifyinput);
            // wrong is not the code sent, so the screen shows register_error_wrongcode and stays
            // open; the real code is then typed into the same field.
            code.setText("wrong");
            ShadowToast.reset();
            SignIn.tap(verify, verify.findViewById(R.id.headerv6_right_txt));
            SignIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(verify.getString(R.string.register_error_wrongcode), ShadowToast.getTextOfLatestToast());
            code.setText(sent);
            SignIn.tap(verify, verify.findViewById(R.id.headerv6_right_txt));
            Activity info = start(MobileRegisterInputInfo.class, SignIn.waitForActivity(MobileRegisterInputInfo.class, 10000));
            ((EditText) info.findViewById(R.id.register_third_nickinput)).setText("Newbie");
            ((EditText) info.findViewById(R.id.register_third_passwordinput)).setText("secret1");
            SignIn.tap(info, info.findViewById(R.id.headerv6_right_txt));

            // Allows up to 20000 ms for registering and signing in; Star must be the first item
            // the grid's adapter offers.
            Activity recommend = start(MicroRecommendUserActivity.class, SignIn.waitForActivity(MicroRecommendUserActivity.class, 20000));
            GridView offered = recommend.findViewById(R.id.grid);
            assertEquals("Star", ((SimpleAccount) offered.getAdapter().getItem(0)).nickName);
            synchronized (backend.store) {
                // The new account is found by its phone key. Its uin is 86 followed by the number,
                // its id is what the recommend screen received as account, and it is signed in.
                Store.Account registered = backend.entry.phones.get("008613800000000");
                assertEquals("Newbie", registered.nick);
                assertEquals(8613800000000L, registered.uin);
                assertEquals(registered.id, recommend.getIntent().getStringExtra("account"));
                assertEquals(true, registered.signedIn);
            }
        }
    }
}
