package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.appwidget.MicroblogWidgetProvider;
import com.tencent.WBlog.appwidget.WidgetSignedOutJobTest;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;


/**
 * Job 29: the home-screen widget shows the home timeline (the messages of the accounts the user
 * follows, newest first) once the user signs in, and pages it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetSignedOutJobTest.WidgetHost.class)
public class WidgetJobTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInFillsWidgetWithHomeMessagesThatPage() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001);
                Store.Account two = backend.store.register(2, "user2", "Two");
                Store.Account three = backend.store.register(3, "user3", "Three");
                me.following.add(two);
                me.following.add(three);
                three.post("second message");
                two.post("first message");
            }
            Application app = RuntimeEnvironment.getApplication();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(MicroblogWidgetProvider.class, R.layout.wblog_appwidget);
            SignIn.signIn(backend, "10001", "secret");
            View shown = widgets.getViewFor(id);
            for (int i = 0; i < 200 && text(shown, R.id.Content).isEmpty(); i++) {
                SignIn.run(50);
                shown = widgets.getViewFor(id);
            }
            assertEquals("first message", text(shown, R.id.Content));
            assertEquals("Two", text(shown, R.id.Id));

            Activity home = Robolectric.buildActivity(Activity.class).setup().get(); // the home screen that shows the widget
            home.setContentView(shown);
            shadowOf(Looper.getMainLooper()).idle();
            SignIn.tap(home, shown.findViewById(R.id.btnNext));
            shown = widgets.getViewFor(id);
            assertEquals("second message", text(shown, R.id.Content));
            assertEquals("Three", text(shown, R.id.Id));
        }
    }
}
