package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.component.wisper.PullToRefreshListView;
import com.tencent.twisper.activity.TWChatActivity;
import com.tencent.twisper.activity.TWHotWisperActivity;
import com.tencent.twisper.activity.TWImgItemMoreActivity;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.twisper.activity.view.HomeView;
import com.tencent.twisper.app.AppController;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

import backend.Backend;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Whisper job: the app's twisper link makes the signed-in account a whisper user and opens the
 * whisper home page on the newest whisper; its hot button lists the whispers others liked or
 * commented on, hottest first; a row's like and its taking back are kept by the server, the row
 * shows the server's count after each, and a row's more sheet reports the whisper. A long press
 * on the home card shows its more bar, whose Cancel, Report and Chat act on the card shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperHotJobTest {

    @Test
    public void twisperLinkOpensHomeAndHotWhispers() throws Exception {
        Whisper.Post lights;
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Whisper w = backend.whisper;
                Whisper.User other = w.user(backend.store.account(10002));
                Whisper.User fan = w.user(backend.store.account(10003));
                w.post(other, "warm night", "", null).likers.add(fan);
                lights = w.post(other, "city lights", "", null);
                lights.likers.add(fan);
                w.comment(lights, fan, "wow", null);
                w.post(other, "quiet", "", null);
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage home = SignIn.next(TwisperHomePage.class);
            SignIn.run(2000);
            HomeView card = (HomeView) ((ViewGroup) home.findViewById(R.id.gallery_root)).getChildAt(0);
            assertTrue(card.isShown());
            assertEquals("quiet", card.current().text);

            ListView list = openHot(home);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                Object row = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
                if (row instanceof WhisperImageBean && list.getChildAt(i).isShown()) {
                    shown.add(((WhisperImageBean) row).text);
                }
            }
            assertEquals(List.of("city lights", "warm night"), shown);
            synchronized (backend.store) {
                AppController whisperApp = (AppController) ((CommonApplication) RuntimeEnvironment.getApplication()).getDelegate();
                assertEquals(backend.whisper.user(backend.store.byId("user10001")).id, whisperApp.getAccount().userId);
            }

            View like = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.home_imgitem_prize);
            SignIn.tap((Activity) list.getContext(), like);
            SignIn.run(1000);
            synchronized (backend.store) {
                assertEquals(2, lights.likers.size());
                assertTrue(lights.likers.contains(backend.whisper.user(backend.store.byId("user10001"))));
            }
            assertEquals("2", drawnText(like));
            ListView again = openHot(home);
            WhisperImageBean top = SignIn.items(again, WhisperImageBean.class).get(0);
            assertEquals(2, top.likeCount);
            assertEquals(1, top.liked);

            like = again.getChildAt(again.getHeaderViewsCount()).findViewById(R.id.home_imgitem_prize);
            SignIn.tap((Activity) again.getContext(), like);
            SignIn.run(1000);
            synchronized (backend.store) {
                assertEquals(1, lights.likers.size());
            }
            assertEquals("1", drawnText(like));

            SignIn.tap((Activity) again.getContext(), again.getChildAt(again.getHeaderViewsCount()).findViewById(R.id.home_imgitem_more));
            TWImgItemMoreActivity more = SignIn.next(TWImgItemMoreActivity.class);
            SignIn.tap(more, more.findViewById(R.id.home_more_action_report_layout));
            confirm();
            SignIn.run(1000);
            synchronized (backend.store) {
                Whisper.Report report = backend.whisper.reports.get(0);
                assertSame(backend.whisper.user(backend.store.byId("user10001")), report.by);
                assertEquals(lights.wid, report.target);
                assertSame(lights.author, report.of);
            }
            homeCardMoreBar(backend, home);
        }
    }

    /** A long press on the home card shows its more bar: Cancel hides it, Report (confirmed) reports the card's whisper, Chat opens its chat. */
    private static void homeCardMoreBar(Backend backend, TwisperHomePage home) throws Exception {
        HomeView card = (HomeView) ((ViewGroup) home.findViewById(R.id.gallery_root)).getChildAt(0);
        View bar = home.findViewById(R.id.tw_item_op_more);
        long wid = card.current().wid;

        longPress(card);
        SignIn.tap(home, home.findViewById(R.id.home_more_action_cancel));
        assertFalse(bar.isShown());

        longPress(card);
        SignIn.tap(home, home.findViewById(R.id.home_more_action_report_layout));
        confirm();
        SignIn.run(1000);
        assertFalse(bar.isShown());
        synchronized (backend.store) {
            assertEquals(wid, backend.whisper.reports.get(backend.whisper.reports.size() - 1).target);
        }

        longPress(card);
        SignIn.tap(home, home.findViewById(R.id.home_more_action_chat_layout));
        TWChatActivity chat = SignIn.next(TWChatActivity.class);
        assertEquals(wid, ((TWChatActivity.TransferDataForChat) chat.getIntent().getParcelableExtra("data")).whisperId);
        assertFalse(bar.isShown());
    }

    /** Taps the positive button of the dialog the app showed last. */
    private static void confirm() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SignIn.tap(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Holds a finger on the home card until its long press. */
    private static void longPress(HomeView card) throws Exception {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        SignIn.run(1000);
        card.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The text v draws (a like or comment button draws its count). */
    private static String drawnText(View v) {
        String[] drawn = new String[1];
        v.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0];
    }

    /** From the whisper home page: Hot, and its list once loaded. */
    private static ListView openHot(TwisperHomePage home) throws Exception {
        SignIn.tap(home, home.findViewById(R.id.home_title_hot));
        TWHotWisperActivity hot = SignIn.next(TWHotWisperActivity.class);
        SignIn.run(2000);
        return ((PullToRefreshListView) hot.findViewById(R.id.hot_listview)).getRefreshableListView();
    }
}
