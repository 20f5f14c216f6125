/*
 * Walks a signed-in user from settings into the about screen, checks the version shown, then taps
 * the agreement button and checks that the app's own browser opens and loads the agreement page.
 * Each screen is started from the intent the previous one fired, because Robolectric records
 * started activities instead of launching them.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.WBlog.activity.AboutActivityV6;
import com.tencent.WBlog.activity.MicroblogBrowserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SettingActivityV6;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen (from settings) and the in-app browser it opens its agreement in. */
@RunWith(RobolectricTestRunner.class)
public class AboutBrowserJobTest {

    /**
     * Runs the activity through its setup lifecycle up to visible, so its views exist before the
     * test looks them up.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementInAppBrowser() throws Exception {
        // Try-with-resources closes the backend even when an assertion fails.
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.openSettings(tab);
            // Takes the intent that openSettings fired from the tab and starts the settings screen
            // from it.
            Activity settings = start(SettingActivityV6.class, shadowOf(tab).getNextStartedActivity());
            SignIn.tap(settings, SettingsJobTest.row(settings.getWindow().getDecorView(), "About").findViewById(R.id.setting_item_v6));
            Activity about = start(AboutActivityV6.class, shadowOf(settings).getNextStartedActivity());
            assertFalse(about.isFinishing());
            assertEquals("Version 6.1.3", ((TextView) about.findViewById(R.id.txt_ver)).getText().toString());

            SignIn.tap(about, about.findViewById(R.id.about_btn));
            Intent open = shadowOf(about).getNextStartedActivity();
            // Resolving the intent against the manifest proves it targets the app's own browser
            // activity.
            assertEquals(MicroblogBrowserActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity browser = start(MicroblogBrowserActivity.class, open);
            // Runs tasks queued on the main looper, so anything the browser posted has run before
            // its loaded URL is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(browser.isFinishing());
            assertEquals("http://agreement.example/wuxian/reg/agreement",
                    shadowOf((WebView) browser.findViewById(R.id.micrblog_webview)).getLastLoadedUrl());
        }
    }
}
