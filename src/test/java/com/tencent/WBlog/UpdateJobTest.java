package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.activity.UpdateActivity;
import com.tencent.weibo.DeviceInfo;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 31: the update check the main screen runs after sign-in finds the newer release the server
 * offers and opens the update screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void newerVersionOnServerOpensUpdateScreen() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.entry.newestVersion = DeviceInfo.getVersionCode() + 1;
                backend.entry.newestDesc = "Faster timeline";
                backend.entry.newestSize = 2048;
            }
            SignIn.signIn(backend, "10001", "secret");
            Intent next = SignIn.waitForActivity(UpdateActivity.class, 10000);
            assertEquals(UpdateActivity.OP_SMART_UPDATE, next.getIntExtra(UpdateActivity.KEY_OP, -1));

            Robolectric.buildActivity(UpdateActivity.class, next).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> shown = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), shown);
            assertTrue(dialog.isShowing());
            assertTrue(shown.toString(), shown.contains("Faster timeline") && shown.contains("Size:2KB"));
        }
    }
}
