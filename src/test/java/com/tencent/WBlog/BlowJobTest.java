package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.blow.BlowActivityChooser;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;

/**
 * Blowing the dandelion: the link tencentweibo://blowing opens BlowActivityChooser,
 * which listens on the microphone; a loud blow sends its strength to the server, which lands the
 * seed at the place of a placed message (the stronger, the farther) and answers with that place's
 * link; the chooser then shows the messages around that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildActivities.class)
public class BlowJobTest {

    @Test
    public void aLoudBlowLandsAtAPlaceAndListsItsMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post lake;
            synchronized (backend.store) {
                lake = backend.store.account(10002).post("by the lake");
                lake.place = SignIn.place(30259244, 120130672);
                backend.store.account(10003).post("no place");
            }
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                    for (int i = offset; i < offset + size; i++) {
                        audio[i] = (byte) (i % 2 == 0 ? 0 : 0x70); // 16-bit samples of 0x7000
                    }
                    return size;
                }
            });

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            BlowActivityChooser blowing = SignIn.follow(tab, "tencentweibo://blowing", BlowActivityChooser.class);
            SignIn.waitUntil(() -> blowing.getLocalActivityManager().getCurrentActivity() != null);
            TravelMsgListActivity travel = (TravelMsgListActivity) blowing.getLocalActivityManager().getCurrentActivity();
            ListView list = ((MessagePage) travel.findViewById(R.id.message_page)).getListView();
            SignIn.waitUntil(() -> !SignIn.shownMsgIds(list).isEmpty());

            assertEquals(Collections.singletonList(lake.id), SignIn.shownMsgIds(list));
        }
    }
}
