package com.tencent.WBlog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 32: about, legal pages and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class AboutBrowserJobTest {

    @Test
    public void privacyItemOfSettingsOpensPageInAppBrowser() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openSettings(me);
        SettingActivityV6 settings = Robolectric.buildActivity(SettingActivityV6.class, shadowOf(me).getNextStartedActivity()).setup().get();
        SettingsJobTest.row(settings.getWindow().getDecorView(), "Privacy").findViewById(R.id.setting_item_v6).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(MicroblogBrowserActivity.class.getName(), target.activityInfo.name);

        MicroblogBrowserActivity browser = Robolectric.buildActivity(MicroblogBrowserActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(browser.isFinishing());
        String loaded = shadowOf((WebView) browser.findViewById(R.id.micrblog_webview)).getLastLoadedUrl();
        System.out.println("loaded " + loaded);
        assertTrue(loaded, loaded.startsWith("http://weibo.example/privacy_weibo.html?t="));
    }
}
