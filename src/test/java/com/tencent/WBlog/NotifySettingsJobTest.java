/*
 * Signs in and stores the anonymous-mentions flag as off on the device. It then reaches the
 * notification screen from settings, finding rows by their label through SettingsJobTest.row.
 * Tapping the row must flip both the checkbox and the stored flag at once. The server is checked
 * only after the screen has been paused, stopped and destroyed, which is why the controller is
 * kept.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MsgNotifySettingActivityV6;
import com.tencent.WBlog.activity.SettingActivityV6;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The notification settings: a switch flipped is kept on the device, and the anonymous
 * mentions switch is sent to the server when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsJobTest {

    /**
     * Looks up the row labelled Anonymous mentions again on each call, so the view read is the one
     * currently in the window.
     */
    private static View anonymousMentions(Activity notify) {
        return SettingsJobTest.row(notify.getWindow().getDecorView(), "Anonymous mentions");
    }

    @Test
    public void anonymousMentionsSwitchIsKeptAndSent() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            MicroblogAppInterface.getInstance().getPreferenceStore().setAnonyAtFlagV6(false); // turned off earlier
            IntentUtils.openSettings(tab);
            Activity settings = Robolectric.buildActivity(SettingActivityV6.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.tap(settings, SettingsJobTest.row(settings.getWindow().getDecorView(), "New message alerts").findViewById(R.id.setting_item_v6));
            ActivityController<MsgNotifySettingActivityV6> notify = Robolectric.buildActivity(MsgNotifySettingActivityV6.class,
                    shadowOf(settings).getNextStartedActivity()).setup();
            // The screen must start from the off value stored before it opened.
            assertEquals(false, ((CheckBox) anonymousMentions(notify.get()).findViewById(R.id.cb_checkbox_nor)).isChecked());

            // The row's setting_item_v6 is tapped rather than the checkbox, and 300 ms is run
            // before the change is checked.
            SignIn.tap(notify.get(), anonymousMentions(notify.get()).findViewById(R.id.setting_item_v6));
            SignIn.run(300);
            assertEquals(true, ((CheckBox) anonymousMentions(notify.get()).findViewById(R.id.cb_checkbox_nor)).isChecked());
            assertEquals(true, MicroblogAppInterface.getInstance().getPreferenceStore().isAnonyAtFlagV6());
            notify.pause().stop().destroy();
            // The lookup by user10001 falls back to an empty map, so get(1) yields null until the
            // push arrives, and await keeps polling until it reads TRUE.
            assertEquals(Boolean.TRUE, ComposeJobTest.await(backend,
                    () -> backend.entry.anonymousPush.getOrDefault(backend.store.byId("user10001"), java.util.Map.of()).get(1)));
        }
    }
}
