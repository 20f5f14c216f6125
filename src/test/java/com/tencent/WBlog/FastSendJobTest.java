package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 19 (quick message from a place's list): on a place's list (tencentweibo://passthrough) the
 * input bar opens FastSendActivity, whose send button publishes the typed text; the server holds
 * it as the account's message. (It adds a place only once the user has allowed locating, which
 * compose asks on first use; ComposePlaceJobTest covers places.)
 */
@RunWith(RobolectricTestRunner.class)
public class FastSendJobTest {

    @Test
    public void quickMessageFromAPlacesListIsHeld() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square");
            Activity travel = Robolectric.buildActivity(TravelMsgListActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            travel.findViewById(R.id.arround_pass_input).performClick();
            Activity send = Robolectric.buildActivity(FastSendActivity.class, shadowOf(travel).getNextStartedActivity()).setup().get();
            ((EditText) send.findViewById(R.id.et_input)).setText("greetings from the square");
            send.findViewById(R.id.btn_send).performClick();
            SignIn.waitUntil(() -> !posts(backend).isEmpty());

            assertTrue(send.isFinishing());
            List<Store.Post> mine = posts(backend);
            assertEquals(1, mine.size());
            assertEquals("greetings from the square", mine.get(0).content);
        }
    }

    private static List<Store.Post> posts(Backend backend) {
        synchronized (backend.store) {
            return backend.store.account(10001).posts();
        }
    }
}
