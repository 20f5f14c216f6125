/*
 * Seeds one known access point, two placed posts by 10002 and a located 10003, then makes the
 * device hear that access point. After signing in, it follows the link with IntentUtils.forward
 * and builds the activity from the intent the application recorded. It then waits until the
 * loading indicator is hidden. Places are given as integers in millionths of a degree; for
 * example, 39908823 reads as 39.908823.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GpsInf;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The around-me link (tencentweibo://feednearby) opens SurroundingConditionActivity, which
 * locates the phone from the wifi it hears; the server knows where that access point stands,
 * locates the account there (shown in degrees) and answers with the messages placed nearby and the
 * accounts last located nearby (a message far away stays out).
 */
@RunWith(RobolectricTestRunner.class)
public class AroundMeJobTest {

    @Test
    public void aroundMeLocatesTheAccountAndShowsWhatIsNearby() throws Exception {
        try (Backend backend = Backend.start()) {
            GpsInf square = SignIn.place(39908823, 116397470);
            synchronized (backend.store) {
                backend.store.accessPoints.put("00:11:22:33:44:55", square);
                // This post, at about 31.23 by 121.47, lies far from the access point and must not
                // appear.
                backend.store.account(10002).post("far away").place = SignIn.place(31230416, 121473701);
                // This post lies within a few ten-thousandths of a degree of the access point, so
                // it is the one message shown.
                backend.store.account(10002).post("coffee next door").place = SignIn.place(39909000, 116397000);
                // 10003 located near the access point is the single entry expected in the head
                // row.
                backend.store.account(10003).located = SignIn.place(39908000, 116398000);
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://feednearby");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SurroundingConditionActivity around = Robolectric.buildActivity(SurroundingConditionActivity.class, open)
                    .setup().get();
            SignIn.waitUntil(() -> around.findViewById(R.id.fullscreen_loading_indicator).getVisibility() != View.VISIBLE);

            ViewGroup messages = around.findViewById(R.id.blog_viewflipper);
            assertEquals(1, messages.getChildCount());
            assertEquals("User10002", ((TextView) messages.getChildAt(0).findViewById(R.id.username)).getText().toString());
            assertEquals(1, ((ViewGroup) around.findViewById(R.id.userHeadRow)).getChildCount());
            // 116397470 and 39908823 millionths, rounded to two places, give 116.40 and 39.91,
            // longitude first.
            assertEquals("(116.40\u00b0,39.91\u00b0)", ((TextView) around.findViewById(R.id.area_pos)).getText().toString());
            synchronized (backend.store) {
                // The server locates the account at the access point's own latitude, not at any
                // post's place.
                assertEquals(39908823L, backend.store.account(10001).located.Latitude);
            }
        }
    }
}
