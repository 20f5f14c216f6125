/*
 * Signs in 10001 and seeds account 2 with a picture post and a text post. It opens that profile
 * and drives the follow button, the pictures tab and the more menu's Message entry. After each
 * step it checks the screen texts and the backend's state, ending with the letter the conversation
 * screen sends.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.ConversationActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Messages;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's profile shows the user and their messages as the server holds them (its
 * pictures tab, counted in the header, the ones with pictures); its button follows and unfollows
 * them, and its menu's Message writes them a letter.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Test
    public void profileShowsUserAndMessagesAndFollows() throws Exception {
        try (Backend backend = Backend.start()) {
            // Posts are seeded after sign-in; they are served because the profile is opened only
            // afterwards.
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, two;
            Store.Post photo;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                two = backend.store.account(2);
                photo = two.post("a photo");
                photo.pictures.add(backend.store.keepPicture(new byte[] {1}));
                two.post("hello from two");
            }

            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            // openUserInfo only starts the activity, so the intent is taken from the tab's shadow
            // and built here.
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);

            assertEquals("User2", text(profile, R.id.userinfo_headerview_nickname));
            // Only photo carries a picture, so the header counts 1.
            assertEquals("Pictures 1", text(profile, R.id.userinfo_headerview_txt_pic));
            ListView rows = ((MessagePageV6) profile.findViewById(R.id.msgpage)).getListView();
            // The first row after the header views is the newer post, written after photo.
            assertEquals("hello from two", ((MsgItem) rows.getAdapter().getItem(rows.getHeaderViewsCount())).content);
            // The first tap follows; the label then changes and the backend's following list gains
            // two.
            SignIn.tap(profile, profile.findViewById(R.id.userinfo_headerview_btn));
            SignIn.run(1000);
            assertEquals("Following", text(profile, R.id.userinfo_headerview_btn));
            synchronized (backend.store) {
                assertTrue(me.following.contains(two));
            }
            // The same button, tapped again, unfollows.
            SignIn.tap(profile, profile.findViewById(R.id.userinfo_headerview_btn));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertFalse(me.following.contains(two));
            }

            // Scoping the lookup to userinfov6_btn_area picks the view with this id inside that
            // area rather than the first match in the whole tree.
            SignIn.tap(profile, profile.findViewById(R.id.userinfov6_btn_area).findViewById(R.id.userinfo_headerview_txt_pic)); // the tab bar above the list
            SignIn.run(1000);
            // The pictures tab lists only photo.
            assertEquals(photo.id, ((MsgItem) rows.getAdapter().getItem(rows.getHeaderViewsCount())).msgId);

            // The cast requires the title's parent to have a ColorDrawable background.
            assertNotEquals(Color.WHITE, ((ColorDrawable) ((View) profile.findViewById(R.id.headerv6_txt_middle).getParent()).getBackground()).getColor()); // the white title on the header colour
            SignIn.tap(profile, profile.findViewById(R.id.headerv6_right_img_more));
            // The more button opens a dialog, taken as the latest one shown, whose private-message
            // entry starts the conversation.
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.menu_btn_private_msg));
            Activity conversation = SignIn.next(ConversationActivity.class);
            SignIn.run(1000);
            ((EditText) conversation.findViewById(R.id.private_et_input)).setText("hello two");
            SignIn.tap(conversation, conversation.findViewById(R.id.btn_send));
            SignIn.run(2000);
            synchronized (backend.store) {
                Messages.Letter letter = backend.store.letters.get(0);
                // Identity checks: from and to must be the very Account objects held by the store.
                assertTrue(letter.from == me && letter.to == two && letter.content.equals("hello two"));
            }
        }
    }

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
