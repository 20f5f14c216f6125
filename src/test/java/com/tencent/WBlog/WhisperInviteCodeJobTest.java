/*
 * Drives the refused-chat path against an in-process backend. It seeds a post by account 10002
 * that 10003 likes, sets the signed-in account 10001 to zero chats left, and tries to chat from
 * the home page's hot list. It then taps the done button of the dialog that appears and checks the
 * invite code page's two texts. Finally, under the store lock, it confirms that no chat record was
 * stored and the limit is still zero.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.twisper.activity.TWInviteCodeActivity;
import com.tencent.twisper.activity.TwisperHomePage;

import backend.Backend;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Whisper job: a user who may start no more chats is refused a new one by the server; the
 * dialog that says so leads to the invite code page, which shows the user's invite code and the
 * chats left.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperInviteCodeJobTest {

    @Test
    public void noChatsLeftLeadsToTheInviteCode() throws Exception {
        Whisper.User me;
        try (Backend backend = Backend.start()) {
            // Seeding takes the store's lock, the same lock the closing checks take, so the test
            // never touches the store's data without it.
            synchronized (backend.store) {
                Whisper w = backend.whisper;
                Whisper.Post post = w.post(w.user(backend.store.account(10002)), "city lights", "", null);
                post.likers.add(w.user(backend.store.account(10003)));
                me = w.user(backend.store.account(10001));
                // A limit of zero is the case under test; the liked post only gives the hot list
                // something to start a chat from.
                me.chatLimit = 0;
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            WhisperChatJobTest.chatFromHot(SignIn.next(TwisperHomePage.class), "hello");

            // Read straight after the chat attempt, so the latest dialog is the one the refusal
            // opened.
            Dialog chatsOut = ShadowDialog.getLatestDialog();
            SignIn.tap(chatsOut, chatsOut.findViewById(R.id.btn_done));
            TWInviteCodeActivity invite = SignIn.next(TWInviteCodeActivity.class);
            SignIn.run(1000);
            assertEquals(me.inviteCode, ((TextView) invite.findViewById(R.id.setting_chatlimit_invitecode)).getText().toString());
            assertEquals("Chats left: 0 times", ((TextView) invite.findViewById(R.id.tw_setting_invitecode_detail_txt)).getText().toString());
            synchronized (backend.store) {
                // An empty record list shows the chat was refused rather than stored, and the
                // unchanged limit shows nothing was spent.
                assertTrue(backend.whisper.records.isEmpty());
                assertEquals(0, me.chatLimit);
            }
        }
    }
}
