package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Around me where the server can't place the device (the only access point it hears is one the
 * server doesn't know): the server refuses, the screen offers a refresh instead of a list and the
 * account stays unlocated.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundMeUnknownPlaceTest {

    @Test
    public void anUnknownPlaceOffersARefresh() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.account(10002).post("coffee next door").place = SignIn.place(39909000, 116397000);
            }
            SignIn.hearWifi("66:77:88:99:aa:bb");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://feednearby");
            Activity around = Robolectric.buildActivity(SurroundingConditionActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            SignIn.waitUntil(() -> around.findViewById(R.id.fullscreen_loading_indicator).getVisibility() != View.VISIBLE);

            assertEquals(1, ((ViewSwitcher) around.findViewById(R.id.blank_vs)).getDisplayedChild());
            assertEquals(View.VISIBLE, around.findViewById(R.id.blank_vs).getVisibility());
            assertEquals(View.GONE, around.findViewById(R.id.layout_blog).getVisibility());
            synchronized (backend.store) {
                assertNull(backend.store.account(10001).located);
            }
        }
    }
}
