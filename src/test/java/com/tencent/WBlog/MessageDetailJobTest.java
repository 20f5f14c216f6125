package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.MapView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.anonyat.MyTimelineMessageFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A message opened from the home timeline shows its comments; its comment button posts a
 * comment that the server holds under it and the detail lists. Its place map listens for its
 * pictures while the detail shows, not while it is paused. A detail opened by a link shows the
 * message's picture when it arrives from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailJobTest {

    /** Opens the detail of the message with the text from the home tab's own timeline, as a tap on its row does. */
    static Activity openDetail(MicroblogTab tab, String text) throws Exception {
        HomeMsgListActivity home = (HomeMsgListActivity) SignIn.openCurrentTab(tab).get();
        SignIn.tap(home, home.findViewById(R.id.home_txt_my_tab));
        SignIn.run(1500);
        MessagePageV6 page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyTimelineMessageFragment).findFirst().get()
                .getView().findViewById(R.id.message_page);
        ListView list = page.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (texts.contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return startDetail(shadowOf(home.getApplication()).getNextStartedActivity());
            }
        }
        throw new AssertionError("no row " + text + " in the home timeline");
    }

    /** Starts the detail screen from the intent the app started it with, as the system resolves it. */
    static Activity startDetail(Intent open) throws Exception {
        Intent intent = resolve(open);
        assertEquals(MessageDetailActivityV6.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MessageDetailActivityV6.class, intent).setup().get();
        SignIn.run(1500);
        return detail;
    }

    /** The intent with the activity the manifest resolves it to, as the system starts it. */
    static Intent resolve(Intent intent) {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        return intent.setClassName(info.packageName, info.name);
    }

    /** Runs the compose screen the detail's button opened: types the text and sends it. */
    static void composeAndSend(String text) throws Exception {
        Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
        assertNotNull("the button opens no compose screen", write);
        Activity compose = Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
        ((EditText) compose.findViewById(R.id.wblogEditText)).setText(text);
        SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
    }

    @Test
    public void detailShowsCommentsAndPostsAComment() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post post;
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001), friend = backend.store.account(10002);
                me.following.add(friend);
                post = friend.post("a post by a friend");
                backend.store.post(backend.store.account(10003), Store.COMMENT, "nice one", post);
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = openDetail(tab, "a post by a friend");
            assertEquals(Arrays.asList("a post by a friend", "nice one"), texts(detail));
            for (int id : new int[] {R.id.lbs_area, R.id.root_lbs_area, R.id.ll_root_rootuserinfo}) {
                assertFalse(detail.findViewById(id).isShown()); // no place strip or original's area for an original without a place
            }

            SignIn.tap(detail, detail.findViewById(R.id.button_middle));
            composeAndSend("agreed");
            Store.Post comment = ComposeJobTest.await(backend, () -> post.replies(Store.COMMENT).size() == 2
                    ? post.replies(Store.COMMENT).get(0) : null);
            synchronized (backend.store) {
                assertEquals("agreed", comment.content);
                assertEquals(backend.store.account(10001), comment.author);
                assertEquals(2, backend.store.msg(post, null).commentCount);
            }
            SignIn.run(500);
            assertEquals(Arrays.asList("a post by a friend", "agreed", "nice one"), texts(detail));

            MapView map = (MapView) detail.findViewById(R.id.main_map_view);
            assertTrue(map.isRunning());
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
            assertFalse(map.isRunning());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
            assertTrue(map.isRunning());

            Store.Post picture;
            synchronized (backend.store) {
                picture = backend.store.account(10003).post("a picture");
                picture.pictures.add(backend.store.keepPicture(SignIn.png(60, 40)));
            }
            Activity linked = SignIn.follow(tab, "tencentweibo://messagedetail?messageid=" + picture.id, MessageDetailActivityV6.class);
            SignIn.run(1500);
            assertTrue(PictureViewJobTest.showsPictureOfWidth(SignIn.views(linked, ImageView.class), 60));
        }
    }

    /** The message texts of the rows the detail's list holds (the message first, then the open tab's list). */
    static List<String> texts(Activity activity) {
        return texts((ListView) activity.findViewById(android.R.id.list));
    }

    /** The message texts of a list's rows, as its adapter makes them. */
    static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof CellTextView && v.getVisibility() == View.VISIBLE && !((CellTextView) v).getPlainText().isEmpty()) {
            out.add(((CellTextView) v).getPlainText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
