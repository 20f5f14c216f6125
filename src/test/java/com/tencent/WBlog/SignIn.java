package com.tencent.WBlog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.core.WeiboService;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowTabHost;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Begins a test signed in, the way a user does: LoginActivity opens, the account and password are
 * typed into its fields and its login button is pressed; the sign-in stand-in signs the account in
 * and the app asks the backend replacement for it (/cbdata/user/loginWeibo: the server creates the
 * account on its first sign-in) until the app opens MicroblogTab, which is then started.
 * <pre>
 * try (Backend backend = Backend.start()) {
 *     MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
 *     Activity home = SignIn.openCurrentTab(tab).get();   // Robolectric's TabHost starts none
 * }
 * </pre>
 * The app keeps singletons for the life of its process, so a test class signs in once (surefire
 * gives each class a fresh process).
 */
public final class SignIn {
    static ActivityController<MicroblogTab> signIn(Backend backend, String uin, String password) throws Exception {
        SERVICES.clear();
        logIn(uin, password);
        Intent next = waitForActivity(MicroblogTab.class, 30000);
        if (next == null) {
            throw new AssertionError("no MicroblogTab started after login at " + backend.url());
        }
        ActivityController<MicroblogTab> tab = Robolectric.buildActivity(MicroblogTab.class, next).setup();
        run(1000);
        return tab;
    }

    /** Opens LoginActivity, types the account and password and presses its login button. */
    static LoginActivity logIn(String uin, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(uin);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        tap(login, login.findViewById(R.id.login_button_login));
        return login;
    }

    /**
     * Starts the activity of the tab MicroblogTab shows, as TabHost does on a device (Robolectric's
     * TabHost only records the tabs): from the intent the tab was given.
     */
    static ActivityController<? extends Activity> openCurrentTab(MicroblogTab tab) throws Exception {
        Intent intent = Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(tab.getTabHost()).getCurrentTabSpec())
                .getContentAsIntent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> child = Robolectric.buildActivity(type, intent).setup();
        run(500);
        return child;
    }

    /** Opens profile editing as the Me tab's header does: the intent it is started with (to start it, and again to reopen it). */
    static Intent openProfileEditing(MicroblogTab tab) throws Exception {
        tap(tab, tab.findViewById(R.id.tab_profile));
        Activity me = openCurrentTab(tab).get();
        tap(me, me.findViewById(R.id.myinfo_headerview_area));
        return shadowOf(me).getNextStartedActivityForResult().intent;
    }

    /**
     * Opens an in-app link (tencentweibo://...) as the app's proxy link does: an Intent for
     * weibo://t.qq.com/proxy naming the link, resolved through the manifest and started.
     */
    static void openLink(String link) throws ClassNotFoundException {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("weibo://t.qq.com/proxy"))
                .putExtra("microblog.intent.extra.ACTION", link);
        android.content.pm.ActivityInfo proxy = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo;
        view.setClassName(proxy.packageName, proxy.name);
        Robolectric.buildActivity(Class.forName(proxy.name).asSubclass(Activity.class), view).setup();
    }

    /** Runs the main looper with real time until an activity of the type starts; its intent, or null. */
    static Intent waitForActivity(Class<? extends Activity> type, long limitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            run(50);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
        }
        return null;
    }

    /** Runs the app (as {@link #run} does) until it shows a notification: the first one shown. */
    static Notification waitForNotification(long limitMs) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (long t = 0; t < limitMs; t += 100) {
            run(100);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            if (!shown.isEmpty()) {
                return shown.get(0);
            }
        }
        throw new AssertionError("no notification in " + limitMs + " ms");
    }

    /**
     * Follows an in-app link as the app does (IntentUtils.forward) and starts the screen it opens;
     * see {@link #next}.
     */
    static <T extends Activity> T follow(Activity from, String link, Class<T> screen) throws InterruptedException {
        IntentUtils.forward(from, link);
        return next(screen);
    }

    /**
     * Starts the screen of the type the app opens next, found through the manifest like the system
     * does (other screens it opens meanwhile are passed over); fails when it opens none.
     */
    static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            run(50);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null && info.activityInfo.name.equals(screen.getName())) {
                    return Robolectric.buildActivity(screen, next).setup().get();
                }
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " opened");
    }

    /**
     * Lets app threads and the main looper run for ms of real time; a service the app starts is
     * created once (from its class in the intent) and handed each start, as the system does.
     */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent start;
            while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = start.getComponent().getClassName();
                if (name.equals(WeiboService.class.getName())) {
                    continue; // the app only binds it; Robolectric lists the bind among starts
                }
                if (!SERVICES.containsKey(name)) {
                    SERVICES.put(name, Robolectric.buildService(serviceClass(name), start).create());
                }
                SERVICES.get(name).withIntent(delivered(start)).startCommand(0, SERVICES.size());
            }
        }
    }

    /**
     * The views of the type an activity shows once laid out at the display's size (four screens tall), in order;
     * the window is then laid out again at its own size, so that a tap finds what a user sees.
     */
    static <T extends View> List<T> views(Activity activity, Class<T> type) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth(), height = decor.getHeight();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        layOut(decor, dm.widthPixels, dm.heightPixels * 4);
        List<T> out = new ArrayList<>();
        collect(decor, type, out);
        layOut(decor, width, height);
        return out;
    }

    private static void layOut(View decor, int width, int height) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Taps the middle of v with a finger on the activity's window (laid out at the display's size); fails unless v shows there with a height. */
    public static void tap(Activity activity, View v) throws InterruptedException {
        tap(activity.getWindow(), v);
    }

    /** Taps v on a dialog's window, as {@link #tap(Activity, View)} does on an activity's. */
    static void tap(Dialog dialog, View v) throws InterruptedException {
        tap(dialog.getWindow(), v);
    }

    /** Taps the middle of v with a finger on the window (an activity's or a dialog's); fails unless v shows there with a height. */
    static void tap(Window window, View v) throws InterruptedException {
        if (v == null) {
            throw new AssertionError("nothing to tap: no such view on the screen");
        }
        View decor = window.getDecorView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        if (!v.isShown() || v.getHeight() == 0 || y >= decor.getHeight()) {
            throw new AssertionError(v + " is not on the screen (" + v.getHeight() + " px high at " + at[1] + " of " + decor.getHeight() + ")");
        }
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(500);
    }

    /** Scrolls the ScrollView that holds v, as a finger does, until v stands at its top (or the end shows). */
    static void scrollTo(View v) {
        int top = 0;
        for (; !(v.getParent() instanceof ScrollView); v = (View) v.getParent()) {
            top += v.getTop();
        }
        ((ScrollView) v.getParent()).scrollTo(0, top + v.getTop());
    }

    /** Starts the activity that from (the app) last started for a result, as the system does. */
    static Activity startForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null) {
            throw new AssertionError("nothing started for a result");
        }
        Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the result of a finished activity back to the one that started it. */
    static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A picture file's bytes: PNG, of the size. */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The message texts shown under v, in layout order. */
    static List<String> shownContents(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof CellTextView && v.isShown()) {
            out.add(((CellTextView) v).getPlainText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shownContents(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    /** The start as the service gets it on a device: a copy, marshalled through a Parcel. */
    private static Intent delivered(Intent start) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            start.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(RuntimeEnvironment.getApplication().getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Runs the app until the condition holds, for at most 10 s of real time. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int t = 0; t < 200 && !condition.getAsBoolean(); t++) {
            run(50);
        }
    }

    /** The ids of the messages a list shows, in order. */
    static List<Long> shownMsgIds(ListView list) {
        List<Long> ids = new ArrayList<>();
        for (MsgItem item : items(list, MsgItem.class)) {
            ids.add(item.msgId);
        }
        return ids;
    }

    /** The items of the type a list's adapter holds, in order. */
    static <T> List<T> items(AdapterView<?> list, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                out.add(type.cast(list.getAdapter().getItem(i)));
            }
        }
        return out;
    }

    /** A place at the latitude and longitude (millionths of a degree). */
    static GpsInf place(long latitude, long longitude) {
        GpsInf place = new GpsInf();
        place.Latitude = latitude;
        place.Longitude = longitude;
        return place;
    }

    /** Makes the device hear one wifi access point, which is all the app's around-me location reports. */
    static void hearWifi(String bssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("spot", bssid, "", -50, 2412)));
    }

    /**
     * Puts the device where the server knows the one wifi access point it hears stands, accounts
     * 10003 and 10002 near it (10003 the nearer) and 10004 far away, for the people-around-me screens.
     */
    static void peopleNearby(Backend backend) {
        synchronized (backend.store) {
            backend.store.accessPoints.put("00:11:22:33:44:55", place(39908823, 116397470));
            backend.store.account(10002).located = place(39910000, 116397470);
            backend.store.account(10003).located = place(39909000, 116397470);
            backend.store.account(10004).located = place(31230416, 121473701);
        }
        hearWifi("00:11:22:33:44:55");
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
