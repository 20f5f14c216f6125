/*
 * Opens a whisper from the hot list and checks its comment list and reply flow against a test
 * backend. A post with one comment by a third account is seeded. The test first confirms the
 * counter and the listed text, then uses tapComments to open a comment's menu. Choosing Cancel
 * must leave no new dialog. Choosing the first item opens an input panel whose text and send
 * button post a reply. The server must then store that reply after the comment, with the comment
 * as its root. shown scrolls past the list header and reads the visible comment texts.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.component.wisper.PullToRefreshListView;
import com.tencent.twisper.activity.TWDetailActivity;
import com.tencent.twisper.activity.TWHotWisperActivity;
import com.tencent.twisper.activity.TwisperHomePage;

import backend.Backend;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Whisper job: a whisper opened from the hot list shows its comments; cancelling the menu of one
 * of them does nothing, answering it (tap, reply, send) stores the answer on the server under
 * that comment and lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperDetailJobTest {

    @Test
    public void whisperDetailShowsCommentsAndTakesAReply() throws Exception {
        Whisper.Post post;
        Whisper.Comment wow;
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Whisper w = backend.whisper;
                post = w.post(w.user(backend.store.account(10002)), "city lights", "", null);
                // A null last argument gives a top-level comment, which later becomes the reply's
                // root.
                wow = w.comment(post, w.user(backend.store.account(10003)), "wow", null);
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage home = SignIn.next(TwisperHomePage.class);
            SignIn.tap(home, home.findViewById(R.id.home_title_hot));
            TWHotWisperActivity hot = SignIn.next(TWHotWisperActivity.class);
            SignIn.run(2000);
            ListView hotList = ((PullToRefreshListView) hot.findViewById(R.id.hot_listview)).getRefreshableListView();
            SignIn.tap(hot, hotList.getChildAt(hotList.getHeaderViewsCount()));
            TWDetailActivity detail = SignIn.next(TWDetailActivity.class);
            SignIn.run(2000);
            ListView comments = (ListView) detail.findViewById(R.id.list_comment);
            // The counter reads the number of comments the server holds, one here.
            assertEquals("Comments (1)", ((TextView) detail.findViewById(R.id.txt_comment_counter)).getText().toString());
            assertEquals(List.of("wow"), shown(comments));

            // Cancel, the fourth item of the menu for another user's comment, only closes the menu.
            tapComments(detail, comments);
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            // Item index 3 is Cancel in the menu shown for another user's comment.
            shadowOf(menu).clickOnItem(3);
            SignIn.run(500);
            // Still the same latest dialog, so Cancel opened nothing new.
            assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());

            tapComments(detail, comments);
            // Item 0 starts a reply. The panel's first child is the text field and its second the
            // send button.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ViewGroup panel = (ViewGroup) detail.findViewById(R.id.inputLayout);
            ((EditText) panel.getChildAt(0)).setText("thanks");
            SignIn.tap(detail, panel.getChildAt(1));
            SignIn.run(2000);
            // The reply is listed above the comment it answers.
            assertEquals(List.of("thanks", "wow"), shown(comments));
            synchronized (backend.store) {
                // The answer is appended after wow, at index 1 of the post's comments.
                Whisper.Comment answer = post.comments.get(1);
                assertEquals("thanks", answer.content);
                assertSame(wow, answer.root);
                assertSame(backend.whisper.user(backend.store.byId("user10001")), answer.author);
            }
        }
    }

    /**
     * Taps each row that has a comment root view, which skips header rows. With one comment this
     * opens exactly one menu.
     */
    private static void tapComments(TWDetailActivity detail, ListView comments) throws Exception {
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i).findViewById(R.id.tw_list_comment_root);
            if (row != null) {
                SignIn.tap(detail, row);
            }
        }
    }

    /** The comments the list shows, scrolled past the whisper's header. */
    private static List<String> shown(ListView list) {
        // Scrolling to the first row after the headers, then idling the main looper, makes the
        // list lay out the comment rows before they are read.
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.txt_content);
            // Rows without a content view, or with it hidden, are left out.
            if (content != null && content.isShown()) {
                out.add(((TextView) content).getText().toString());
            }
        }
        return out;
    }
}
