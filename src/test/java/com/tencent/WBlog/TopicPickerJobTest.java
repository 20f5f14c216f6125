package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.WBlog.activity.AtContactsActivity;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.activity.MicroBlogInputTopicSuggesttion;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.TravelMsgListActivity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The quick message from a place's list, with the # picker: on a place's list
 * (tencentweibo://passthrough) the input bar opens FastSendActivity, whose options show on first use:
 * its @ button opens the @ picker (left here without a pick), the switch shows the options again and
 * the topic button opens the topic picker; the topic typed there goes into the message as #topic#,
 * and the send button publishes it: the server holds the account's message with that topic. (The
 * message gets a place only once the user has allowed locating, which compose asks on first use;
 * ComposePlaceJobTest covers places.)
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPickerJobTest {

    @Test
    public void quickMessageWithAPickedTopicIsHeld() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity travel = SignIn.follow(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square",
                    TravelMsgListActivity.class);
            SignIn.tap(travel, travel.findViewById(R.id.arround_pass_input));
            Activity fastSend = SignIn.next(FastSendActivity.class);

            SignIn.tap(fastSend, fastSend.findViewById(R.id.fastsend_at));
            ShadowActivity.IntentForResult at = shadowOf(fastSend).getNextStartedActivityForResult();
            assertEquals(AtContactsActivity.class.getName(), at.intent.getComponent().getClassName());
            shadowOf(fastSend).receiveResult(at.intent, Activity.RESULT_CANCELED, null);
            SignIn.tap(fastSend, fastSend.findViewById(R.id.btn_switch));
            SignIn.tap(fastSend, fastSend.findViewById(R.id.fastsend_topic));
            ShadowActivity.IntentForResult asked = shadowOf(fastSend).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(MicroBlogInputTopicSuggesttion.class, asked.intent).setup().get();
            ((EditText) picker.findViewById(R.id.topic_sug_input)).setText("weekend");
            SignIn.tap(picker, picker.findViewById(R.id.btn_enter));
            shadowOf(fastSend).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            assertEquals("#weekend#", ((EditText) fastSend.findViewById(R.id.et_input)).getText().toString());
            SignIn.tap(fastSend, fastSend.findViewById(R.id.btn_send));
            Store.Post sent = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            assertTrue(fastSend.isFinishing());
            synchronized (backend.store) {
                assertEquals("#weekend#", sent.content);
                assertEquals(Arrays.asList("weekend"), sent.topics);
            }
        }
    }
}
