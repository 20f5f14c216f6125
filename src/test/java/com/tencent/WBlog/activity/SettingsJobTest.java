/*
 * Opens the settings screen the way the app does: a throwaway activity calls
 * IntentUtils.openSettings, and its captured intent builds SettingActivityV6. One test taps "Clear
 * cache" and waits for its toast, then checks the cached picture is gone. The other taps "Font
 * size", chooses the smallest size on the text-size screen and pauses it. It then checks the
 * stored text size and the single announcement on UI event 1103. Rows are found by their visible
 * text through a recursive view search.
 */
package com.tencent.WBlog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.SignIn;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The settings screen the Me tab opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Building settings from the captured intent means the screen gets the same extras the app
     * sends; a plain build would skip them.
     */
    private static SettingActivityV6 openSettings() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openSettings(me);
        Intent open = shadowOf(me).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivityV6.class, open).setup().get();
    }

    /** The row (a parent of the text) showing the given text. */
    public static View row(View v, String text) {
        // Leaves have no children to search, so they give null.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // The match returns the parent group, not the TextView, so callers can find the
                // row's clickable item inside it.
                if (c instanceof TextView && text.equals(((TextView) c).getText().toString())) {
                    return g;
                }
                // Descends depth-first after checking each child, so the first matching row in
                // child order wins; null from every branch falls through to null.
                View r = row(c, text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void clearCacheDeletesCachedPicturesAndSaysSo() throws Exception {
        // A picture placed in the full-image directory and dated a minute back, the file clearing
        // the cache must remove.
        File cached = new File(FileUtils.getFullImageDir(), "old.jpg");
        assertTrue(cached.createNewFile());
        cached.setLastModified(System.currentTimeMillis() - 60000);
        SettingActivityV6 settings = openSettings();

        SignIn.tap(settings, row(settings.getWindow().getDecorView(), "Clear cache").findViewById(R.id.setting_item_v6));
        // Polls for up to 100 rounds of 20 ms (about two seconds), idling the main looper each
        // round, until any toast shows.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void chosenTextSizeIsStoredAndAnnouncedOnLeaving() throws Exception {
        SettingActivityV6 settings = openSettings();
        SignIn.tap(settings, row(settings.getWindow().getDecorView(), "Font size").findViewById(R.id.setting_item_v6));
        Intent open = shadowOf(settings).getNextStartedActivity();
        ActivityController<TextSizeSetActivity> textSize = Robolectric.buildActivity(TextSizeSetActivity.class, open).setup();
        List<Object> announced = new ArrayList<>();
        // Collects each message's object on event 1103, so the test can check both the count and
        // the value of announcements.
        UiEventListener listener = (Message msg) -> announced.add(msg.obj);
        MicroblogAppInterface.getInstance().getMessageDispatcher().addUiListener(1103, listener);

        // "最小" is the smallest size row; this screen's row holds the text directly, so no inner
        // item is looked up.
        SignIn.tap(textSize.get(), row(textSize.get().getWindow().getDecorView(), "最小"));
        // Pausing is leaving the screen, the step on which the choice is stored and announced.
        textSize.pause();
        // Waits up to 50 rounds of 20 ms for the stored size to become 15, then idles the looper
        // so the announcement is delivered.
        for (int i = 0; i < 50 && MicroblogAppInterface.getInstance().getPreferenceStore().getTextSize() != 15f; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15f, MicroblogAppInterface.getInstance().getPreferenceStore().getTextSize(), 0f);
        // Exactly one announcement, carrying "textsize".
        assertEquals(List.of("textsize"), announced);
    }
}
