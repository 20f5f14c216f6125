package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.activity.MicroBlogInputTopicSuggesttion;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Job 6's # picker: the quick compose box of a place's messages opens the topic picker; the topic
 * typed there goes into the message as #topic#, which the server holds as the message's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPickerJobTest {

    @Test
    public void pickedTopicIsTheMessagesTopic() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square");
            Activity travel = Robolectric.buildActivity(TravelMsgListActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            travel.findViewById(R.id.arround_pass_input).performClick();
            Intent quick = SignIn.waitForActivity(FastSendActivity.class, 2000);
            assertNotNull(quick);
            Activity fastSend = Robolectric.buildActivity(FastSendActivity.class, quick).setup().get();

            fastSend.findViewById(R.id.fastsend_topic).performClick();
            SignIn.run(200);
            ShadowActivity.IntentForResult asked = shadowOf(fastSend).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(MicroBlogInputTopicSuggesttion.class, asked.intent).setup().get();
            ((EditText) picker.findViewById(R.id.topic_sug_input)).setText("weekend");
            picker.findViewById(R.id.btn_enter).performClick();
            shadowOf(fastSend).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            assertEquals("#weekend#", ((EditText) fastSend.findViewById(R.id.et_input)).getText().toString());
            fastSend.findViewById(R.id.btn_send).performClick();
            Store.Post sent = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals(Arrays.asList("weekend"), sent.topics);
            }
        }
    }
}
