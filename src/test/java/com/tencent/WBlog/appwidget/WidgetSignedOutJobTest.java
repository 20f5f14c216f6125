/*
 * Checks that a widget created while no one is signed in shows the login hint, and that tapping
 * the hint starts LoginActivity. The test finds the loading service start the provider asked for,
 * runs that service by hand and idles the looper before reading the widget. WidgetHost and
 * homeScreen are public so WidgetJobTest reuses the same update forwarding and hosting.
 */
package com.tencent.WBlog.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.SignIn;
import com.tencent.WBlog.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget of a signed-out app asks to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetSignedOutJobTest.WidgetHost.class)
public class WidgetSignedOutJobTest {

    /** The widget host as on a device: an update for a provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Turns a provider-wide update into an id-based update for every widget id of that
         * provider, so created widgets receive it.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** The home screen that shows the widget at the size its provider asks (microblog_widget_info.xml: 250dp x 110dp). */
    public static Activity homeScreen(View widget) {
        // The view's size is given in pixels from the screen density; at density 2, 250dp by 110dp
        // gives 500 by 220 pixels. The looper is idled so layout finishes before any tap.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        float dp = home.getResources().getDisplayMetrics().density;
        home.setContentView(widget, new ViewGroup.LayoutParams(Math.round(250 * dp), Math.round(110 * dp)));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void widgetOfSignedOutAppAsksToLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MicroblogWidgetProvider.class, R.layout.wblog_appwidget);
        Intent start;
        // Other services may have been started first, so each is skipped until the one with the
        // widget loading action.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!"com.tencent.WBlog.widget.loadings".equals(start.getAction()));
        // The service is created and run once with start id 1, standing in for the system start.
        Robolectric.buildService(MicroBlogWidgetService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        View shown = widgets.getViewFor(id);
        TextView hint = shown.findViewById(R.id.unloginHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Please log in first", hint.getText().toString());
        // The hint is tapped inside a hosted home screen, since an unattached view cannot take the
        // tap.
        SignIn.tap(homeScreen(shown), hint);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
