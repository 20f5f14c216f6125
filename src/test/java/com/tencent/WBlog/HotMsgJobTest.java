package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.HotMsgListActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app link tencentweibo://hotmsg opens the hot messages list: the originals most
 * liked, reposted and commented on, hottest first (one with none is not hot); "No popular posts"
 * shows only while none is. Back to top shows once the list is scrolled past its 7th row and takes it
 * back to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMsgJobTest {

    @Test
    public void hotMessagesLinkShowsTheHotMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post warm, hot;
            synchronized (backend.store) {
                Store.Account friend = backend.store.account(20002);
                warm = friend.post("warm post");
                hot = friend.post("hot post");
                friend.post("cold post");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity none = SignIn.follow(tab, "tencentweibo://hotmsg", HotMsgListActivity.class);
            SignIn.run(2000);
            assertTrue(none.findViewById(R.id.txt_blank).isShown()); // "No popular posts" while none is hot
            assertNotNull(((View) none.findViewById(R.id.title).getParent().getParent()).getBackground()); // the white title on the header bar
            SignIn.tap(none, none.findViewById(R.id.leftbtn_layout)); // Back
            assertTrue(none.isFinishing());

            synchronized (backend.store) {
                warm.likers.add(backend.store.account(20003));
                hot.likers.add(backend.store.account(20003));
                backend.store.post(backend.store.account(20004), Store.COMMENT, "yes", hot);
            }
            Activity hotList = SignIn.follow(tab, "tencentweibo://hotmsg", HotMsgListActivity.class);
            SignIn.run(2000);

            ListView list = ((MessagePage) hotList.findViewById(R.id.message_page)).getListView();
            assertEquals("[" + hot.id + ", " + warm.id + "]", SignIn.shownMsgIds(list).toString());
            assertFalse(hotList.findViewById(R.id.blank_vs).isShown()); // "No popular posts" and its refresh only over an empty list

            synchronized (backend.store) {
                for (int i = 0; i < 20; i++) {
                    backend.store.account(20002).post("post " + i).likers.add(backend.store.account(20003));
                }
            }
            Activity many = SignIn.follow(tab, "tencentweibo://hotmsg", HotMsgListActivity.class);
            SignIn.run(2000);
            ListView rows = ((MessagePage) many.findViewById(R.id.message_page)).getListView();
            View backToTop = many.findViewById(R.id.btn_back2Top);
            assertFalse(backToTop.isShown()); // hidden at the top of the list
            for (int i = 0; i < 10 && !backToTop.isShown(); i++) {
                dragUp(many, rows);
            }
            assertTrue(rows.getFirstVisiblePosition() >= 7);
            SignIn.tap(many, backToTop);
            assertEquals(0, rows.getFirstVisiblePosition());
            assertFalse(backToTop.isShown());
        }
    }

    /** A finger dragged up the list by most of its height, as a user scrolls it. */
    static void dragUp(Activity activity, View list) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, y - step * list.getHeight() * 0.1f, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.8f, 0));
        SignIn.run(1000);
    }
}
