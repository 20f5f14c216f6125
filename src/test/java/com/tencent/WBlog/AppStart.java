package com.tencent.WBlog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app under Robolectric as the system does: the Application is the manifest's (Robolectric
 * creates it), the launcher is the activity whose filter the package manager finds for MAIN/LAUNCHER,
 * and every activity the app starts is resolved through the manifest and started in turn, while the
 * main looper's clock runs with real time, until no activity starts, the looper is idle and no app
 * thread is running or sleeping. A service the app binds is created from the manifest and bound, as
 * the system does (robolectric.bindRealServices, set in pom.xml).
 */
final class AppStart {
    private static final long STEP_MS = 50;
    private static final long QUIET_MS = 1500;

    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Thread, Long> sleepingSince = new HashMap<>();

    /** Launches the app and returns once the first screen settles or after limitMs. */
    static AppStart launch(long limitMs) throws Exception {
        AppStart start = new AppStart();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(start.app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start.startActivity(main);
        start.settle(limitMs);
        return start;
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void startActivity(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            // a launcher looks MAIN/LAUNCHER up without DEFAULT; startActivity adds DEFAULT
            boolean launcher = intent.hasCategory(Intent.CATEGORY_LAUNCHER);
            ResolveInfo info = app.getPackageManager().resolveActivity(intent,
                    launcher ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                System.out.println("start: no activity in the manifest for " + intent);
                return;
            }
            ActivityInfo activity = info.activityInfo;
            intent.setClassName(activity.packageName, activity.name);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Destroys finished activities; resumes the one below when the top one finished. */
    private void dropFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    c.pause();
                }
                c.stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    private void settle(long limitMs) throws Exception {
        long end = System.currentTimeMillis() + limitMs;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean moved = false;
            if (next != null) {
                startActivity(next);
                moved = true;
            }
            int before = stack.size();
            dropFinished();
            moved |= stack.size() != before;
            if (moved || !shadowOf(Looper.getMainLooper()).isIdle() || appThreadBusy()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                return;
            }
        }
        System.out.println("start: not settled after " + limitMs + " ms");
    }

    /**
     * True while a thread running the app's code is running (not blocked waiting for network I/O),
     * or has been sleeping for less than QUIET_MS (a short wait in a start step; a periodic sweeper
     * that sleeps on does not count).
     */
    private boolean appThreadBusy() {
        long now = System.currentTimeMillis();
        boolean busy = false;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            StackTraceElement[] frames = e.getValue();
            boolean appCode = false;
            for (StackTraceElement f : frames) {
                appCode |= f.getClassName().startsWith("com.tencent.");
            }
            boolean sleeping = frames.length > 0 && frames[0].getClassName().equals("java.lang.Thread")
                    && frames[0].getMethodName().startsWith("sleep");
            boolean waitingIo = frames.length > 0 && frames[0].isNativeMethod()
                    && frames[0].getClassName().matches("(sun\\.nio\\.ch|java\\.net|sun\\.net)\\..*");
            if (!appCode || !sleeping) {
                sleepingSince.remove(e.getKey());
            } else {
                sleepingSince.putIfAbsent(e.getKey(), now);
            }
            busy |= appCode && (e.getKey().getState() == Thread.State.RUNNABLE && !waitingIo
                    || sleeping && now - sleepingSince.get(e.getKey()) < QUIET_MS);
        }
        return busy;
    }

    /**
     * The texts the top activity shows, in layout order: a text view's text (its hint where it is
     * empty), and the description of a view that draws its own text or picture.
     */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        CharSequence s = v.getContentDescription();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            s = t.getText().length() > 0 ? t.getText() : t.getHint();
        }
        if (s != null && s.toString().trim().length() > 0) {
            out.add(s.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the top activity's window at the display's size into a PNG file. */
    void writePng(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
