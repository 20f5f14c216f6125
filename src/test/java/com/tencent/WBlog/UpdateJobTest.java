package com.tencent.WBlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UpdateActivity;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The update check the main screen runs after sign-in sends the app's version (6.1.3, code
 * 613), finds the newer release the server offers and opens the update screen with it; its confirm
 * button downloads the diff from the running package, rebuilds the new package with it, checks it
 * and hands it to the system installer. Once the server keeps only a newer release's package, its
 * offer has no diff: when the main screen is made anew (the phone turned) it checks again, and the
 * confirm button downloads that package, checks it and hands it to the installer. Each time, no
 * downloaded file stays open once the download is done.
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

    /**
     * The package of the newer release: the running one with the release's name as its archive's
     * comment (the running one has none: the comment's length is its last two bytes).
     */
    private static byte[] newerPackage(byte[] running, String name) {
        byte[] comment = name.getBytes(StandardCharsets.UTF_8);
        byte[] newer = Arrays.copyOf(running, running.length + comment.length);
        newer[running.length - 2] = (byte) comment.length;
        System.arraycopy(comment, 0, newer, running.length, comment.length);
        return newer;
    }

    /**
     * Opens the update screen the app starts, checks it shows the release's text and its package's
     * size, presses its confirm button and checks it hands that package to the installer.
     */
    private static void upgrade(String desc, byte[] newer, int version) throws Exception {
        Intent next = SignIn.waitForActivity(UpdateActivity.class, 10000);
        assertEquals(UpdateActivity.OP_SMART_UPDATE, next.getIntExtra(UpdateActivity.KEY_OP, -1));

        Robolectric.buildActivity(UpdateActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(dialog.isShowing());
        assertTrue(shown.toString(), shown.contains(desc) && shown.contains("Size:" + WBlogUtils.formatByteSize(newer.length)));

        // a device's package manager reads a release from its signed package; this one is unsigned,
        // so the host is handed what it reads from it for the path the app downloads it to
        File unsigned = new File(RuntimeEnvironment.getApplication().getCacheDir(), "release.apk");
        Files.write(unsigned.toPath(), newer);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setPackageArchiveInfo(new File(FileUtils.getUpdateDir(), "com.tencent.WBlog_" + version + ".apk").getPath(),
                pm.getPackageArchiveInfo(unsigned.getPath(), 0));
        SignIn.tap(dialog, dialog.findViewById(R.id.update_confirm));
        AtomicReference<Intent> install = new AtomicReference<>();
        SignIn.waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install.set(started);
            }
            return install.get() != null;
        });
        assertTrue("no package handed to the installer", install.get() != null);
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        assertArrayEquals(newer, Files.readAllBytes(new File(install.get().getData().getPath()).toPath()));
        // the download is done: none of its files stays open
        SignIn.waitUntil(() -> openUnder(new File(FileUtils.getUpdateDir())).isEmpty());
        assertEquals(new ArrayList<String>(), openUnder(new File(FileUtils.getUpdateDir())));
    }

    /** The files under dir that this process holds open. */
    private static List<String> openUnder(File dir) {
        List<String> open = new ArrayList<>();
        File[] fds = new File("/proc/self/fd").listFiles();
        for (File fd : fds == null ? new File[0] : fds) {
            try {
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                if (target.startsWith(dir.getCanonicalPath() + File.separator)) {
                    open.add(target);
                }
            } catch (java.io.IOException e) {
                // closed while listed
            }
        }
        return open;
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToInstaller() throws Exception {
        try (Backend backend = Backend.start()) {
            byte[] running = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).toPath());
            byte[] newer = newerPackage(running, "6.1.4");
            synchronized (backend.store) {
                backend.entry.newestVersion = 614;
                backend.entry.newestDesc = "Faster timeline";
                backend.entry.packages.put(613, running);
                backend.entry.packages.put(614, newer);
            }
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            upgrade("Faster timeline", newer, 614);
            File diff = new File(FileUtils.getUpdateDir(), "com.tencent.WBlog_613_614.diff");
            assertTrue(diff.length() > 0 && diff.length() < newer.length / 10);

            // the server keeps only its newest release's package: no diff to it from the running one
            byte[] newest = newerPackage(running, "6.2.5");
            synchronized (backend.store) {
                backend.entry.newestVersion = 625;
                backend.entry.newestDesc = "Maps in messages";
                backend.entry.packages.clear();
                backend.entry.packages.put(625, newest);
            }
            RuntimeEnvironment.setQualifiers("+land");
            tab.configurationChange();
            upgrade("Maps in messages", newest, 625);
        }
    }
}
