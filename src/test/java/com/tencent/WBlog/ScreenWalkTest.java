package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SettingActivityV6;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * On a phone of 360x740 dp, the walk by touch from the start: the login screen, the tab bar and each
 * tab (laid out in the room the tab bar leaves), the home header's write menu and the compose screen,
 * a message's detail, and the settings. On each, every control a user can press shows with a size,
 * lies on the screen (or in a list or scroll view that scrolls to it), and a touch at its middle
 * reaches it and not a view lying over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void everyControlNearTheStartTakesAFinger() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.account(10002).post("hello @user10001 #walk#");
            }
            Activity login = AppStart.launch(60000).top();
            usable(login.getWindow().getDecorView(), 0, 0);
            ((EditText) login.findViewById(R.id.et_account)).setText("10001");
            ((EditText) login.findViewById(R.id.et_psw)).setText("secret");
            SignIn.tap(login, login.findViewById(R.id.login_button_login));
            MicroblogTab tab = Robolectric.buildActivity(MicroblogTab.class, SignIn.waitForActivity(MicroblogTab.class, 30000)).setup().get();
            SignIn.run(1000);
            View decor = tab.getWindow().getDecorView(), home0 = tab.findViewById(R.id.tab_home);
            int[] at = new int[2];
            home0.getLocationInWindow(at);
            View tip = hit(decor, at[0] + home0.getWidth() / 2f, at[1] + home0.getHeight() / 2f);
            if (tip != home0 && !within(tip, home0)) {
                SignIn.tap(tab, tip); // the first start's tip lies over the tab bar till a tap closes it
            }
            usable(decor, 0, 0);
            View content = tab.findViewById(android.R.id.tabcontent);
            Activity[] tabs = new Activity[3];
            int[] ids = {R.id.tab_home, R.id.tab_msg, R.id.tab_profile};
            for (int i = 0; i < 3; i++) {
                SignIn.tap(tab, tab.findViewById(ids[i]));
                tabs[i] = SignIn.openCurrentTab(tab).get();
                SignIn.run(1000);
                usable(tabs[i].getWindow().getDecorView(), content.getWidth(), content.getHeight());
            }

            Activity home = tabs[0];
            usable(home.getWindow().getDecorView(), content.getWidth(), content.getHeight());
            SignIn.tap(home, home.findViewById(R.id.imgview_icon));
            Dialog menu = ShadowDialog.getLatestDialog();
            usable(menu.getWindow().getDecorView(), 0, 0);
            SignIn.tap(menu, menu.findViewById(R.id.btn_name));
            usable(open(MicroblogNewInputV6.class).getWindow().getDecorView(), 0, 0);

            usable(home.getWindow().getDecorView(), content.getWidth(), content.getHeight());
            ListView list = SignIn.views(home, ListView.class).get(0);
            SignIn.tap(home, list.getChildAt(list.getHeaderViewsCount()));
            usable(open(MessageDetailActivityV6.class).getWindow().getDecorView(), 0, 0);

            Activity me = tabs[2];
            usable(me.getWindow().getDecorView(), content.getWidth(), content.getHeight());
            SignIn.tap(me, me.findViewById(R.id.setting_item_setting_more));
            usable(open(SettingActivityV6.class).getWindow().getDecorView(), 0, 0);
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity a = SignIn.next(screen);
        SignIn.run(1000);
        return a;
    }

    /**
     * Lays the window out (at width x height where they are given: a tab's room) and fails on each
     * control a finger can't press there.
     */
    private static void usable(View root, int width, int height) {
        if (width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        } else {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        assertEquals("controls a finger can't press on " + root.findViewById(android.R.id.content).getContext().getClass().getSimpleName(), "[]", faults.toString());
    }

    private static void check(View root, View v, List<String> faults) {
        if (!v.isShown()) {
            return;
        }
        boolean control = (v.isClickable() || v instanceof EditText) && !(v instanceof AdapterView) && !(v instanceof ScrollView)
                && !(v instanceof ViewGroup && !showsChild((ViewGroup) v));
        if (control) {
            String name = v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()));
            Rect seen = new Rect();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!scrolls(v) && (!v.getGlobalVisibleRect(seen) || 2L * seen.width() * seen.height() < (long) v.getWidth() * v.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (!scrolls(v)) {
                View hit = hit(root, seen.exactCenterX(), seen.exactCenterY());
                if (hit != v && !within(hit, v) && !within(v, hit)) {
                    faults.add(name + " is under " + hit);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            check(root, ((ViewGroup) v).getChildAt(i), faults);
        }
    }

    /** Whether a group shows a child (one whose children are all hidden, like a message's empty place, shows nothing to press). */
    private static boolean showsChild(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Whether v lies in a view that scrolls to it: a list, a scroll view, a pager or a pull-to-refresh frame. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            String type = p.getClass().getName();
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof AdapterView
                    || type.contains("ViewPager") || type.contains("Refresh")) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at x,y reaches, as dispatch does: the topmost clickable one that holds the point. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View r = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (r != null) {
                return r;
            }
        }
        return v.isClickable() || v instanceof EditText ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (Object p = inner == null ? null : inner.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }
}
