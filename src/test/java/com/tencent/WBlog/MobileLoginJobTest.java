/*
 * Walks the phone path from LoginActivity through the registration choice, the number screen, the
 * offer dialog and MobileLoginActivity. Each activity is built with Robolectric from the intent
 * the previous one started. The number is put into the backend's phone table first, so the
 * registration attempt finds it already registered. The run ends once MicroblogTab is started and
 * the store marks the account signed in.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MobileLoginActivity;
import com.tencent.WBlog.activity.MobileRegisterInputNumber;
import com.tencent.WBlog.activity.RegisterSelectionActivity;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Login by phone: registering a number the server has registered already offers to log in; the
 * phone login screen signs that number's account in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginJobTest {

    @Test
    public void registeredNumberLogsInByPhone() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Store.Account phone = backend.store.register(8613900000000L, "phoneuser", "Phone");
                // The phone key is 00 and 86 before the number: 13900000000 typed on screen
                // becomes 008613900000000, and the uin 8613900000000 is 86 followed by the number.
                backend.entry.phones.put("008613900000000", phone);
            }
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
            IntentUtils.openRegisterSelection(login);
            Activity select = Robolectric.buildActivity(RegisterSelectionActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            SignIn.tap(select, select.findViewById(R.id.regiter_select_way_phone));
            Activity number = Robolectric.buildActivity(MobileRegisterInputNumber.class, shadowOf(select).getNextStartedActivity()).setup().get();
            ((EditText) number.findViewById(R.id.register_first_numberinput)).setText("13900000000");
            ((CheckBox) number.findViewById(R.id.register_first_checkbox)).setChecked(true);
            // The number is typed and the checkbox ticked before headerv6_right_txt is tapped.
            SignIn.tap(number, number.findViewById(R.id.headerv6_right_txt));
            // ProgressDialog is a subclass of AlertDialog, so the wait skips any progress dialog
            // and stops at a plain alert.
            SignIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            // The offer's negative button carries register_login_go, and tapping it leads to the
            // phone login.
            assertEquals(number.getString(R.string.register_login_go), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            SignIn.tap(offer, offer.getButton(DialogInterface.BUTTON_NEGATIVE));

            Intent open = SignIn.waitForActivity(MobileLoginActivity.class, 2000);
            // The number typed during registration is passed on in register_extra_number.
            assertEquals("13900000000", open.getStringExtra("register_extra_number"));
            Activity phoneLogin = Robolectric.buildActivity(MobileLoginActivity.class, open).setup().get();
            // The forgot-password link starts an intent whose data contains lost_pwd, while the
            // login screen stays open so the login can go on in the same activity.
            SignIn.tap(phoneLogin, phoneLogin.findViewById(R.id.login_phone_textview_forget));
            assertTrue(shadowOf(phoneLogin).getNextStartedActivity().getDataString().contains("lost_pwd"));
            assertFalse(phoneLogin.isFinishing());
            ((EditText) phoneLogin.findViewById(R.id.et_account)).setText("13900000000");
            ((EditText) phoneLogin.findViewById(R.id.et_psw)).setText("secret");
            SignIn.tap(phoneLogin, phoneLogin.findViewById(R.id.login_mobile_button_login));
            // Allows up to 20000 ms for the sign-in to reach the main tab. The login screen must
            // be finishing by then, and the app's account info must hold the wbid phoneuser.
            Intent tab = SignIn.waitForActivity(MicroblogTab.class, 20000);
            assertNotNull(tab);
            assertTrue(phoneLogin.isFinishing());
            assertEquals("phoneuser", MicroblogAppInterface.getInstance().getAccountInfo().wbid);
            synchronized (backend.store) {
                assertTrue(backend.store.byId("phoneuser").signedIn);
            }
        }
    }
}
