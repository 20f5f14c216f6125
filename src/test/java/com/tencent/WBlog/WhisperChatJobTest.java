/*
 * Walks a whisper chat from start to block against a test backend. chatFromHot reaches a chat
 * through the hot list and a whisper's detail page, then sends a first line, which raises the
 * nickname dialog. The test then adds server-side answers, a block by the author and a chat
 * started by another user on a new whisper of mine. Reopening the module shows those as unread
 * counts and message rows. shown and collect read the texts of visible views with one id, walking
 * the window's view tree depth first. A line sent after the author's block must show an error
 * icon. Blocking from the chat options must close the chat and record the block on the server.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.component.wisper.PullToRefreshListView;
import com.tencent.twisper.activity.TWChatActivity;
import com.tencent.twisper.activity.TWDetailActivity;
import com.tencent.twisper.activity.TWHotWisperActivity;
import com.tencent.twisper.activity.TWMessageActivity;
import com.tencent.twisper.activity.TwisperHomePage;

import backend.Backend;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Whisper job: from a whisper's page the user chats with its author (the first message starts a
 * chat, one of those the user may start) and gives the nickname the chat asks for; opening the
 * module again fetches the author's answers and a chat another user starts, and the messages
 * screen lists each chat with its last message and unread count; opening the chat shows the
 * answers. The author blocked the chat after answering, so the user's next line is refused; the
 * user blocks it too from the chat's options.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperChatJobTest {

    /**
     * The steps depend on server state built in order: the first send, then replies, the block and
     * the third user's chat, then the refused line.
     */
    @Test
    public void chatWithAWhispersAuthor() throws Exception {
        Whisper.Post post;
        Whisper.User author;
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Whisper w = backend.whisper;
                author = w.user(backend.store.account(10002));
                post = w.post(author, "city lights", "", null);
                // A liker is added so the post shows in the hot list that chatFromHot opens.
                post.likers.add(w.user(backend.store.account(10003)));
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage home = SignIn.next(TwisperHomePage.class);
            TWChatActivity chat = chatFromHot(home, "hello");
            assertEquals(List.of("hello"), shown(chat, R.id.txt_chat_content_right));
            // The first message of a chat triggers the nickname dialog, so it is the latest dialog
            // here.
            Dialog nickname = ShadowDialog.getLatestDialog();
            ((EditText) nickname.findViewById(R.id.tw_et_nickname)).setText("Wanderer");
            SignIn.tap(nickname, nickname.findViewById(R.id.btn_done));
            SignIn.run(1000);
            assertFalse(nickname.isShowing());
            Whisper.User me;
            synchronized (backend.store) {
                me = backend.whisper.user(backend.store.byId("user10001"));
                // Index 0 is the only record so far, the one just sent.
                Whisper.Record sent = backend.whisper.records.get(0);
                assertEquals("hello", sent.content);
                assertSame(author, sent.receiver);
                assertEquals(post.wid, sent.whisper);
                // Starting a chat uses one of the user's allowed chats.
                assertEquals(Whisper.CHATS - 1, me.chatLimit);
                assertEquals("Wanderer", me.nick);
                backend.whisper.say(author, me, post.wid, "hi there", "");
                backend.whisper.say(author, me, post.wid, "who are you?", "");
                // The block key is the whisper id, an underscore, and the blocked user's id.
                author.blocked.add(post.wid + "_" + me.id);
                Whisper.Post mine = backend.whisper.post(me, "my street", "", null);
                backend.whisper.say(backend.whisper.user(backend.store.account(10003)), me, mine.wid, "nice street", "");
            }

            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage reopened = SignIn.next(TwisperHomePage.class);
            SignIn.run(2000);
            // Unread total 3 = 2 answers from the author + 1 line from the third account.
            assertEquals(List.of("3"), shown(reopened, R.id.txt_total_unread));
            SignIn.tap(reopened, reopened.findViewById(R.id.home_around_message));
            TWMessageActivity messages = SignIn.next(TWMessageActivity.class);
            ListView sessions = (ListView) messages.findViewById(R.id.tw_message_list);
            // The third account's chat, the most recent, is listed first. The author's chat, with
            // its last line "who are you?", is second.
            assertEquals(List.of("nice street", "who are you?"), shown(messages, R.id.txt_lastmsg));
            assertEquals(List.of("1", "2"), shown(messages, R.id.txt_unread));
            // Child 1 at position 1 is the author's chat, second in the list above.
            sessions.performItemClick(sessions.getChildAt(1), 1, 0);
            TWChatActivity again = SignIn.next(TWChatActivity.class);
            SignIn.run(2000);
            assertEquals(List.of("hi there", "who are you?"), shown(again, R.id.txt_chat_content_left));
            assertEquals(List.of("hello"), shown(again, R.id.txt_chat_content_right));

            ((EditText) again.findViewById(R.id.et_input)).setText("still there?");
            SignIn.tap(again, again.findViewById(R.id.btn_send));
            SignIn.run(2000);
            // Exactly one error icon on the right marks the refused line; the first "hello" has
            // none.
            assertEquals(1, SignIn.views(again, ImageView.class).stream().filter(view -> view.getId() == R.id.img_chat_error_right).count());
            SignIn.tap(again, again.findViewById(R.id.ptt_swith));
            // The third entry of the options dialog blocks the chat, after which the activity
            // finishes.
            SignIn.tap(again, ((ViewGroup) again.findViewById(R.id.conversation_selectdialog)).getChildAt(2));
            SignIn.run(1000);
            assertTrue(again.isFinishing());
            synchronized (backend.store) {
                // The refused line never reached the server, so my only record is the first
                // "hello".
                assertEquals(1, backend.whisper.records.stream().filter(record -> record.sender == me).count());
                // My block uses the author's id after the whisper id, mirroring the author's key
                // for me.
                assertEquals(Set.of(post.wid + "_" + author.id), me.blocked);
            }
        }
    }

    /** From the whisper home page: Hot, the first hot whisper, its Chat button, then text typed and sent there. */
    static TWChatActivity chatFromHot(TwisperHomePage home, String text) throws Exception {
        // Each step runs the clock so screens load before the next tap. The first row after the
        // list's headers is the first hot whisper.
        SignIn.tap(home, home.findViewById(R.id.home_title_hot));
        TWHotWisperActivity hot = SignIn.next(TWHotWisperActivity.class);
        SignIn.run(2000);
        ListView hotList = ((PullToRefreshListView) hot.findViewById(R.id.hot_listview)).getRefreshableListView();
        SignIn.tap(hot, hotList.getChildAt(hotList.getHeaderViewsCount()));
        TWDetailActivity detail = SignIn.next(TWDetailActivity.class);
        SignIn.tap(detail, detail.findViewById(R.id.txt_icon_chat));
        TWChatActivity chat = SignIn.next(TWChatActivity.class);
        SignIn.run(1000);
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        SignIn.tap(chat, chat.findViewById(R.id.btn_send));
        SignIn.run(2000);
        return chat;
    }

    /** The texts the screen shows in views of the id, in layout order. */
    private static List<String> shown(android.app.Activity screen, int id) {
        // Layout order means a depth-first walk from the decor view, parents before children.
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // Hidden views are skipped. Any matching view must be a TextView or the cast throws.
        if (view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // Recursion goes into every child group, so ids inside list rows and dialogs attached to
        // the window are found too.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
