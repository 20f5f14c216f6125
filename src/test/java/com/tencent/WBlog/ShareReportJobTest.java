package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ReportActivity;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 33: report a user from their profile's menu: the reasons come from the server, which keeps the report with the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportJobTest {

    @Test
    public void reportUserKeepsChosenReason() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account two;
            synchronized (backend.store) {
                two = backend.store.account(2);
                backend.store.editorial.put(People.REPORT_REASONS, new ArrayList<>(Arrays.asList("Spam", "Abuse")));
            }
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);
            profile.findViewById(R.id.headerv6_right_img_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.menu_btn_report).performClick();
            Activity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
            SignIn.run(2000);

            SettingsJobTest.row(report.getWindow().getDecorView(), "Abuse").findViewById(R.id.rela_inner_nor).performClick();
            report.findViewById(R.id.headerv6_right_txt).performClick();
            SignIn.run(2000);

            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            synchronized (backend.store) {
                assertEquals(1, backend.store.reports.size());
                People.Report kept = backend.store.reports.get(0);
                assertEquals(two, kept.account);
                assertEquals("Abuse", kept.reason);
            }
        }
    }
}
