package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ReportActivity;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 33: report a user (the profile's report action): the reasons come from the server, the chosen one goes back. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportJobTest {

    @Test
    public void reportUserSendsChosenReason() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            backend.json("/cbdata/Message/GetInformConfig", 0, Map.of("currentVersion", 1, "nameList", List.of("Spam", "Abuse"), "idList", List.of(3, 5)));
            backend.json("/cbdata/Message/Inform", 0, Map.of());
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.openReportAccount(tab, "user2");
            Activity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);

            SettingsJobTest.row(report.getWindow().getDecorView(), "Abuse").findViewById(R.id.rela_inner_nor).performClick();
            report.findViewById(R.id.headerv6_right_txt).performClick();
            SignIn.run(2000);

            JSONObject sent = backend.last("/cbdata/Message/Inform").json();
            assertEquals("user2", sent.getString("accountId"));
            assertEquals(1, sent.getIntValue("type"));
            assertEquals(5, sent.getIntValue("reason"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
