package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.WBlog.activity.AboutActivityV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.NewUserGuideActivity;
import com.tencent.WBlog.activity.SettingActivityV6;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DeviceInfo;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-run guide: the main screen shows the new-feature guide on the first start of a new version,
 * and not on the next start from the launcher; with debug mode on (the about screen's logo, four
 * taps) a long press on the Me tab's settings row shows the whole guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    private static Activity guide(Intent open) {
        assertEquals(NewUserGuideActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NewUserGuideActivity.class, open).setup().get();
    }

    private static int pages(Activity guide) {
        return ((ViewGroup) guide.findViewById(R.id.ly_pager_point)).getChildCount();
    }

    @Test
    public void newVersionShowsGuideAndLongPressShowsWholeGuide() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogAppInterface.getInstance().getPreferenceStore().setAppVersion(DeviceInfo.getVersionCode() - 1);
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity upgrade = guide(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(1, pages(upgrade));
            upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(upgrade.isFinishing());
            assertEquals(DeviceInfo.getVersionCode(), MicroblogAppInterface.getInstance().getPreferenceStore().getAppVersion());

            IntentUtils.openSettings(tab);
            Activity settings = Robolectric.buildActivity(SettingActivityV6.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.tap(settings, SettingsJobTest.row(settings.getWindow().getDecorView(), "About").findViewById(R.id.setting_item_v6));
            Activity about = Robolectric.buildActivity(AboutActivityV6.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            for (int i = 0; i < 4; i++) {
                SignIn.tap(about, about.findViewById(R.id.img_logo));
            }
            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity me = SignIn.openCurrentTab(tab).get();
            me.findViewById(R.id.setting_item_setting_more).performLongClick();
            assertEquals(2, pages(guide(shadowOf(me).getNextStartedActivity())));

            // a second start from the launcher signs in again and opens the tabs, with no guide
            AppStart.launch(30000);
            Robolectric.buildActivity(MicroblogTab.class, SignIn.waitForActivity(MicroblogTab.class, 10000)).setup();
            assertNull(SignIn.waitForActivity(NewUserGuideActivity.class, 3000));
        }
    }
}
