/*
 * Checks the share screens the in-app browser opens for a page link. Each menu is started for a
 * result, picked from, and its result is handed back to the browser, which then acts on it. The
 * header's menu is used twice: its copy-link item must put the page link on the clipboard, and its
 * messenger item must show the not-installed toast. The other share menu's microblog row must open
 * the compose screen with the link, and sending it must store a post whose content is the link.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogBrowserActivity;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ShareBrowserActivity;
import com.tencent.WBlog.activity.ShareMenuActivity;
import com.tencent.WBlog.utils.WBlogUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The share sheets in the in-app browser: the header's share menu copies the page's link, the
 * messenger is not installed; the other share menu's microblog entry posts the page's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBrowserJobTest {

    private static final String PAGE = "http://news.example/today";

    /**
     * Stands in for a Consumer because a pick taps views, which can throw InterruptedException.
     */
    private interface Pick { void accept(Activity menu) throws Exception; }

    /** Starts the share screen the browser opened for a result, picks with pick, and hands its result back. */
    private static void share(Activity browser, Class<? extends Activity> type, Pick pick) throws Exception {
        // Each share menu is started for a result, so the menu's intent is taken from the
        // browser's pending result requests.
        ShadowActivity.IntentForResult asked = shadowOf(browser).getNextStartedActivityForResult();
        Activity menu = Robolectric.buildActivity(type, asked.intent).setup().get();
        pick.accept(menu);
        // Passes the menu's result code and data to the browser as the system would on return, so
        // the browser performs the chosen share.
        shadowOf(browser).receiveResult(asked.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    @Test
    public void browserShareMenusCopyAndPostThePageLink() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            // buildBrowserUri wraps the page address into a view link, which the tab starts as a
            // tapped link would.
            tab.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WBlogUtils.buildBrowserUri(PAGE)))); // a link's tap
            Intent open;
            // Any other activity the tab starts meanwhile is skipped until the view intent
            // appears.
            do {
                open = shadowOf(tab).getNextStartedActivity();
            } while (!Intent.ACTION_VIEW.equals(open.getAction()));
            open = MessageDetailJobTest.resolve(open);
            Activity browser = Robolectric.buildActivity(MicroblogBrowserActivity.class, open).setup().get();

            SignIn.tap(browser, browser.findViewById(R.id.headerv6_right_img_more));
            share(browser, ShareMenuActivity.class, menu -> {
                // Item 22 must carry the Copy link label before it is tapped.
                assertEquals("Copy link", ((TextView) menu.findViewById(R.id.shareMenuItemTextView22)).getText().toString());
                SignIn.tap(menu, menu.findViewById(R.id.shareMenuItemImageview22));
            });
            // The browser handles the returned result on the main looper, so the app runs before
            // the clipboard is read.
            SignIn.run(500);
            ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            SignIn.tap(browser, browser.findViewById(R.id.headerv6_right_img_more));
            // Item 11 opens the messenger share, which is not installed here, so the browser must
            // answer with a toast.
            share(browser, ShareMenuActivity.class, menu -> SignIn.tap(menu, menu.findViewById(R.id.shareMenuItemImageview11)));
            SignIn.run(500);
            assertEquals(browser.getString(R.string.wx_notinstalled), ShadowToast.getTextOfLatestToast());

            SignIn.tap(browser, browser.findViewById(R.id.openwithother));
            share(browser, ShareBrowserActivity.class, menu -> {
                ListView list = menu.findViewById(R.id.share_browser_menu_listview);
                // Row 1 of the list holds the microblog entry; its label is checked before it is
                // tapped.
                TextView microblog = list.getChildAt(1).findViewById(R.id.icon_first);
                assertEquals(menu.getString(R.string.share2Weibo_title), microblog.getText().toString());
                SignIn.tap(menu, microblog);
            });
            // The compose screen may start only after the app has worked, so the wait allows up to
            // 5 s.
            Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            assertNotNull(write);
            Activity compose = Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
            String text = ((EditText) compose.findViewById(R.id.wblogEditText)).getText().toString();
            // Everything after the first space must be the link; with no space, indexOf gives -1
            // and the whole text is compared.
            assertEquals(PAGE, text.substring(text.indexOf(' ') + 1));
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            // Waits until account 10001 has a post and takes the first one in its list.
            Store.Post posted = ComposeJobTest.await(backend, () -> {
                java.util.List<Store.Post> mine = backend.store.account(10001).posts();
                return mine.isEmpty() ? null : mine.get(0);
            });
            synchronized (backend.store) {
                assertEquals(PAGE, posted.content); // the page's title (none here) and its link
            }
        }
    }
}
