/*
 * Checks reporting a message and a user with reasons the server supplies. Account 2's post is
 * opened from the signed-in account, the detail's share menu is started for a result and its
 * report item picked, and the result is handed back so the detail opens the report screen. The
 * user's profile menu then opens a second report screen. Both reports must be stored in order: the
 * message's with its post and Spam, the user's with the account, no post and Abuse.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ReportActivity;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.activity.ShareMenuActivity;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Report a message from its detail's menu and a user from their profile's menu: the
 * reasons come from the server, which keeps each report with the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReportJobTest {

    @Test
    public void reportsOfMessageAndUserAreKeptWithTheirReasons() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Account two;
            Store.Post post;
            synchronized (backend.store) {
                two = backend.store.account(2);
                backend.store.account(10001).following.add(two);
                post = two.post("a rude post");
                // The server offers exactly these two reasons, in this order, on the report
                // screen.
                backend.store.editorial.put(People.REPORT_REASONS, new ArrayList<>(Arrays.asList("Spam", "Abuse")));
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = MessageDetailJobTest.openDetail(tab, "a rude post");
            SignIn.tap(detail, detail.findViewById(R.id.headerv6_right_img_more));
            ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
            Activity menu = Robolectric.buildActivity(ShareMenuActivity.class, open.intent).setup().get();
            // The report item is found by its view tag, 7, rather than by id.
            SignIn.tap(menu, menu.getWindow().getDecorView().findViewWithTag(7)); // the report item
            // Handing the menu's result back lets the detail act on the chosen item and start the
            // report screen.
            shadowOf(detail).receiveResult(open.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
            SignIn.run(500);
            report(shadowOf(detail).getNextStartedActivity(), "Spam");

            // Opens account 2's profile by its name, user2, as a tap on that user would.
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            // Gives the profile time to load before its menu is used.
            SignIn.run(2000);
            SignIn.tap(profile, profile.findViewById(R.id.headerv6_right_img_more));
            // The profile's menu opens as a dialog, so the report button is tapped on the dialog's
            // window.
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.menu_btn_report));
            report(shadowOf(profile).getNextStartedActivity(), "Abuse");

            synchronized (backend.store) {
                // Reports are kept in the order they were sent, so the message's report comes
                // first.
                assertEquals(2, backend.store.reports.size());
                People.Report ofMessage = backend.store.reports.get(0), ofUser = backend.store.reports.get(1);
                assertEquals(post, ofMessage.post);
                assertEquals("Spam", ofMessage.reason);
                assertEquals(two, ofUser.account);
                // A report on a user stores no post, only the account.
                assertEquals(null, ofUser.post);
                assertEquals("Abuse", ofUser.reason);
            }
        }
    }

    /** Picks the reason on the report screen the intent opens and sends it; the screen says it was sent. */
    private static void report(Intent open, String reason) throws Exception {
        Activity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        // The reasons come from the server, so the screen is given time to load them before a row
        // is sought.
        SignIn.run(2000);
        // The reason's row is found by its text and tapped on its inner layout.
        SignIn.tap(report, SettingsJobTest.row(report.getWindow().getDecorView(), reason).findViewById(R.id.rela_inner_nor));
        SignIn.tap(report, report.findViewById(R.id.headerv6_right_txt));
        SignIn.run(2000);
        // The screen is taken to have sent the report once a dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
