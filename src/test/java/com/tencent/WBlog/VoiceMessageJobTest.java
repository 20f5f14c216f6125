/*
 * Runs the app against a test backend to check voice messages in an anonymous conversation, from
 * recording to upload to playback. VOICE holds the sound the test expects to travel. The
 * Microphone shadow writes VOICE to the path MediaRecorder was given each time recording stops, or
 * deletes that file when lost is set. The test seeds a conversation in the backend store, opens it
 * through the Messages tab, records, and checks that the server got the same bytes. It then
 * reopens the conversation and checks that the bubble plays those bytes from the disk cache. Last,
 * it shows that a recording that can't be read back leaves exactly one retry button.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.ConversationActivityV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListPagerAdapter;

import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import backend.Messages;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice messages: a voice message held down and recorded (on the hidden bar; see below) in an
 * anonymous private conversation (the Messages tab's anonymous sessions) is uploaded to the server
 * and sent there; opened again, the
 * conversation's bubble gets the sound back from the server and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceMessageJobTest.Microphone.class)
public class VoiceMessageJobTest {
    /** Three seconds of AMR-NB: its header, then 150 frames of mode 7 (a header byte and 31 bytes each). */
    static final byte[] VOICE = new byte[6 + 150 * 32];

    static {
        // The first six bytes are the AMR file magic, so the array is 6 + 150 * 32 = 4806 bytes
        // and frame f starts at offset 6 + 32 * f (frame 1 at 38).
        System.arraycopy("#!AMR\n".getBytes(), 0, VOICE, 0, 6);
        for (int frame = 0; frame < 150; frame++) {
            // 7 << 3 | 4 is 60: the frame type sits in bits 3 to 6 and bit 2 is the quality flag
            // of the AMR storage header. The 31 payload bytes of each frame stay zero.
            VOICE[6 + frame * 32] = 7 << 3 | 4;
        }
    }

    /** The device's microphone: what MediaRecorder records is the voice above. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /** When set, the recording leaves no file to read back. */
        static boolean lost;

        /**
         * Runs after the recorder's own stop so the output path it was given is still readable.
         * Whatever the app wrote there is replaced by VOICE, or the file is removed.
         */
        @Implementation
        @Override
        protected void stop() {
            // The parent's stop keeps the shadow's recorder state moving as usual before the file
            // is touched.
            super.stop();
            if (lost) {
                // A missing file is what the app meets when it tries to read the recording back.
                new java.io.File(getOutputPath()).delete();
                return;
            }
            // Overwrites any earlier file at the path, so each recording yields exactly VOICE.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(VOICE);
            } catch (IOException e) {
                // Wrapped unchecked because stop() can't declare IOException, so a failed write
                // fails the test at once.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The steps must run in this order: a sent voice, then a reopened conversation, then a lost
     * recording, because each section reuses the conversation and the static lost flag is never
     * cleared.
     */
    @Test
    public void recordedVoiceIsSentAndPlaysBackFromTheServer() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Without a mounted external storage state the recorder has no place to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // where the recorder writes
        List<DataSource> played = new ArrayList<>();
        // Every data source the app's MediaPlayer is given is logged in played and reported as
        // 3000 ms long, so playback can later be matched to the cached file's path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        // Backend is closed by try-with-resources even when an assertion fails.
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, other;
            // Store changes made by the test are done while holding the store's monitor, the same
            // lock the test takes around each later store block.
            synchronized (backend.store) {
                me = backend.store.byId("user10001");
                other = backend.store.account(10002);
                // Seeds the only anonymous session: the other account writes about a post of mine.
                // The send check below relies on this being session 0.
                backend.store.anonymous.write(other, backend.store.post(me, Store.ORIGINAL, "my secret", null, true), "I know it");
            }
            SignIn.tap(tab, tab.findViewById(R.id.tab_msg));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.tap(page, page.findViewById(R.id.at_txt_private_anoy));
            SignIn.run(2000);
            MsgListPagerAdapter pages = (MsgListPagerAdapter) ((ViewPager) page.findViewById(R.id.atmsgv5_viewpager)).getAdapter();
            // Index 3 of the pager's fragments holds the anonymous private session list.
            ListView sessions = ((MessagePageV6) pages.getFragmentAt(3).getView().findViewById(R.id.anony_private_msgpage)).getListView();
            // The first real row sits right after the header views. With one header, that is child
            // 1 at position 1.
            sessions.performItemClick(sessions.getChildAt(sessions.getHeaderViewsCount()), sessions.getHeaderViewsCount(), 0);
            // Opening a session first shows a tips dialog; its button starts the conversation.
            SignIn.run(500); // the tip's dialog shows
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.tips_btn));
            // The started intent is taken from the shadow rather than run, so the test can build
            // the activity itself and reuse the same intent to reopen it later.
            Intent open = shadowOf(page).getNextStartedActivity();
            ActivityController<ConversationActivityV6> opened = Robolectric.buildActivity(ConversationActivityV6.class, open).setup();
            Activity conversation = opened.get();
            SignIn.run(1000);

            // Switches the input area from text to voice.
            SignIn.tap(conversation, conversation.findViewById(R.id.ptt_swith));
            // The hold-to-talk bar starts hidden and only UI event 1028, which no file sends, shows
            // it: a user can't reach it, so this presses the hidden bar.
            View speak = conversation.findViewById(R.id.textaudio);
            // The long click starts recording. Running the clock for a second gives it time, and
            // the ACTION_UP then ends it, which calls the shadow's stop.
            speak.performLongClick();
            SignIn.run(1000);
            long now = SystemClock.uptimeMillis();
            speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            // Polls until the last letter of session 0 goes from me to other with audio attached,
            // then yields its server URL.
            String url = ComposeJobTest.await(backend, () -> {
                List<Messages.Letter> letters = backend.store.anonymous.sessions.get(0).letters;
                Messages.Letter sent = letters.get(letters.size() - 1);
                return sent.from == me && sent.to == other && sent.audio != null ? sent.audio.url : null;
            });
            // Reading the server's copy proves the upload kept every byte of the recording.
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(VOICE, in.readAllBytes());
            }
            SignIn.run(1000);

            // opened again, the conversation shows the voice as the server holds it
            opened.pause().stop().destroy();
            conversation = Robolectric.buildActivity(ConversationActivityV6.class, open).setup().get();
            SignIn.run(2000);
            View bubble = null;
            // Keeps the last right-side voice bubble in the view walk. If none is found, bubble
            // stays null and the next line fails.
            for (View v : SignIn.views(conversation, View.class)) {
                bubble = v.getId() == R.id.mypttlayout_right ? v : bubble;
            }
            // The label shows the length in seconds followed by two quote marks.
            assertEquals("3''", ((TextView) ((View) bubble.getParent()).findViewById(R.id.sendptttime_right)).getText().toString());
            SignIn.tap(conversation, bubble);
            SignIn.run(500);
            // Tapping the bubble downloads the sound into the remote resource cache. Both the
            // cached bytes and the player's source must match that cache path.
            String cached = MicroblogAppInterface.getInstance().getRemoteResourceManager().getDiskPath(url);
            assertArrayEquals(VOICE, Files.readAllBytes(Paths.get(cached)));
            assertTrue(played.contains(DataSource.toDataSource(cached)));

            // a recording that can't be read back shows as failed, with its retry button
            Microphone.lost = true;
            SignIn.tap(conversation, conversation.findViewById(R.id.ptt_swith));
            speak = conversation.findViewById(R.id.textaudio);
            speak.performLongClick();
            SignIn.run(1000);
            now = SystemClock.uptimeMillis();
            speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            SignIn.run(1000);
            // Counts visible resend buttons: the earlier successful voice shows none, so exactly
            // one means only the lost recording failed.
            int retries = 0;
            for (View v : SignIn.views(conversation, View.class)) {
                retries += v.getId() == R.id.resend_right && v.getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(1, retries);
        }
    }
}
