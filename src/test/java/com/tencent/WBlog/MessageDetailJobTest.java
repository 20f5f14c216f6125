package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.wbengine.cannon.BroadcastCommentList;
import com.tencent.weibo.cannon.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 7: a message's detail shows its comments, and its comment button posts a comment on it. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailJobTest {
    static final String COMMENTS = "/cbdata/message/broadcastCommentList";

    /** A message as the lists hand it to MessageOpener. */
    static MsgItem message(long id) {
        MsgItem msg = new MsgItem();
        msg.msgId = id;
        msg.author = "friend";
        msg.nickName = "Friend";
        msg.content = "a post by a friend";
        return msg;
    }

    /** Opens the detail of msg from the home tab, as a tap on a list item does. */
    static Activity openDetail(MicroblogTab tab, MsgItem msg) throws Exception {
        Activity home = SignIn.openCurrentTab(tab).get();
        MessageOpener.openMessageDetail(home, msg);
        Intent open = resolve(shadowOf(home.getApplication()).getNextStartedActivity());
        assertEquals(MessageDetailActivityV6.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MessageDetailActivityV6.class, open).setup().get();
        SignIn.run(1000);
        return detail;
    }

    /** The intent with the activity the manifest resolves it to, as the system starts it. */
    static Intent resolve(Intent intent) {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        return intent.setClassName(info.packageName, info.name);
    }

    @Test
    public void detailShowsCommentsAndPostsAComment() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            BroadcastCommentList page = new BroadcastCommentList();
            Msg comment = new Msg();
            comment.msgId = 43;
            comment.author = "other";
            comment.content = "nice one";
            comment.time = 1700000043;
            page.msgList = new ArrayList<>();
            page.msgList.add(comment);
            page.refMsgList = new ArrayList<>();
            page.refAccountList = new ArrayList<>();
            backend.json(COMMENTS, 0, page);

            Activity detail = openDetail(tab, message(42));
            assertEquals("42", backend.last(COMMENTS).json().getString("msgId"));
            assertTrue(texts(detail).toString(), texts(detail).contains("nice one"));

            detail.findViewById(R.id.button_middle).performClick();
            Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            assertNotNull("the comment button opens no compose screen", write);
            Activity compose = Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("agreed");
            backend.json(ComposeJobTest.PUBLISH, 0, null);
            compose.findViewById(R.id.btn_right_text).performClick();
            FakeBackend.Request sent = ComposeJobTest.await(backend, ComposeJobTest.PUBLISH);
            assertEquals("agreed", sent.json().getString("content"));
            assertEquals("4", sent.json().getString("postType"));
            assertEquals("42", sent.json().getString("parentMsgId"));
        }
    }

    /** The message texts of the rows the detail's list holds (the message first, then the open tab's list). */
    static List<String> texts(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof CellTextView && v.getVisibility() == View.VISIBLE) {
            out.add(((CellTextView) v).getPlainText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
