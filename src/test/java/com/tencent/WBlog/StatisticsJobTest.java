package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Usage statistics recorded by the app are reported by the main screen's upload check. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Test
    public void recordedSwitchClicksAreReportedAfterSignIn() throws Exception {
        try (Backend backend = Backend.start()) {
            // What the home screen's switch records on each toggle (HomeToggleTask).
            for (int i = 0; i < 6; i++) {
                MicroblogAppInterface.getInstance().getBossManager().reportClickSwitch(i % 2 == 0);
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.run(1000);

            synchronized (backend.store) {
                List<JSONObject> stats = backend.entry.stats;
                assertEquals(6, stats.size());
                assertEquals(8002, stats.get(0).getIntValue("iOp"));
                assertEquals(2, stats.get(0).getIntValue("iRet"));
            }
        }
    }
}
