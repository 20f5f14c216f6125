/*
 * Checks the home-screen widget once the app signs in. It seeds account 10001 following two
 * accounts that each post once, creates a widget and polls until its content is filled. It then
 * pages forward and back and taps each control. The shared WidgetHost shadow lets provider-wide
 * updates reach the created widget. homeScreen from the signed-out test hosts the widget view so
 * taps can be dispatched to it.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.WBlogFirstRun;
import com.tencent.WBlog.appwidget.MicroblogWidgetProvider;
import com.tencent.WBlog.appwidget.WidgetSignedOutJobTest;
import com.tencent.WBlog.intentproxy.IntentProxy;
import com.tencent.WBlog.intentproxy.TencentWeiboIntent;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;


/**
 * The home-screen widget shows the home timeline (the messages of the accounts the user
 * follows, newest first) once the user signs in, pages it, and opens the message, compose, the own
 * profile and the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetSignedOutJobTest.WidgetHost.class)
public class WidgetJobTest {

    /**
     * Reads the text of a TextView inside the widget's rendered view; the cast fails if the id is
     * not a TextView.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInFillsWidgetWithHomeMessagesThatPage() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001);
                // Accounts 2 and 3 are registered with nicknames, which the widget shows in
                // R.id.Id.
                Store.Account two = backend.store.register(2, "user2", "Two");
                Store.Account three = backend.store.register(3, "user3", "Three");
                me.following.add(two);
                me.following.add(three);
                // Two posts after three, so "first message" is the newest and shows first.
                three.post("second message");
                two.post("first message");
            }
            Application app = RuntimeEnvironment.getApplication();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(MicroblogWidgetProvider.class, R.layout.wblog_appwidget);
            SignIn.signIn(backend, "10001", "secret");
            View shown = widgets.getViewFor(id);
            // Polls for up to 200 rounds of SignIn.run(50) until content appears. The view is
            // fetched again each round so a later update is seen.
            for (int i = 0; i < 200 && text(shown, R.id.Content).isEmpty(); i++) {
                SignIn.run(50);
                shown = widgets.getViewFor(id);
            }
            assertEquals("first message", text(shown, R.id.Content));
            assertEquals("Two", text(shown, R.id.Id));

            // The widget view must sit in a laid-out activity before taps on it are dispatched.
            Activity home = WidgetSignedOutJobTest.homeScreen(shown);
            // Paging changes the same shown view in place, so no new fetch is needed between taps.
            SignIn.tap(home, shown.findViewById(R.id.btnNext));
            assertEquals("second message", text(shown, R.id.Content));
            assertEquals("Three", text(shown, R.id.Id));
            SignIn.tap(home, shown.findViewById(R.id.btnPrev));
            assertEquals("first message", text(shown, R.id.Content));

            // A message tap goes through the IntentProxy screen before the detail screen opens.
            SignIn.tap(home, shown.findViewById(R.id.msgBody));
            SignIn.next(IntentProxy.class);
            Activity detail = SignIn.next(MessageDetailActivityV6.class);
            assertEquals("first message", MessageDetailJobTest.texts(detail).get(0));
            SignIn.tap(home, shown.findViewById(R.id.btnEdit));
            SignIn.next(TencentWeiboIntent.class);
            SignIn.next(MicroblogNewInputV6.class);
            SignIn.tap(home, shown.findViewById(R.id.widgetSelftHeadImage));
            SignIn.next(TencentWeiboIntent.class);
            // The own-profile tap leaves a started activity whose data is the more-tab link.
            assertEquals("weibo://t.qq.com/proxy/tab_more", shadowOf(app).getNextStartedActivity().getDataString());
            SignIn.tap(home, shown.findViewById(R.id.btnLogo));
            // The logo starts the first-run activity, the app's entry screen.
            assertEquals(WBlogFirstRun.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
