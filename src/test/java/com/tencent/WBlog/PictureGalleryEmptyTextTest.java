package com.tencent.WBlog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.imageprocess.PictureGalleryActivity;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewGalleryV6;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issue 55: the picture gallery shows its placeholder text for a picture message with no text. */
@RunWith(RobolectricTestRunner.class)
public class PictureGalleryEmptyTextTest {

    @Test
    public void pictureWithoutTextShowsThePlaceholder() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            synchronized (backend.store) {
                backend.store.account(2).post("").pictures.add(backend.store.keepPicture(SignIn.png(60, 40)));
            }
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);

            View picTab = profile.findViewById(R.id.userinfo_headerview_txt_pic);
            ListView rows = ((MessagePageV6) profile.findViewById(R.id.msgpage)).getListView();
            rows.setSelectionFromTop(0, -picTab.getTop()); // scrolled up to the header's tabs
            SignIn.run(100);
            SignIn.tap(profile, picTab);
            SignIn.run(2000);
            rows.setSelectionFromTop(rows.getHeaderViewsCount(), 0); // down to the album
            SignIn.run(100);
            SignIn.tap(profile, SignIn.views(profile, MsgItemViewGalleryV6.class).get(0).findViewById(R.id.img_first));
            SignIn.run(500);
            Activity gallery = Robolectric.buildActivity(PictureGalleryActivity.class,
                    shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
            SignIn.run(2000);

            List<String> texts = new ArrayList<>();
            for (CellTextView text : SignIn.views(gallery, CellTextView.class)) {
                if (text.getId() == R.id.message_text) {
                    texts.add(text.getPlainText());
                }
            }
            assertTrue(texts.toString(), texts.contains(gallery.getString(R.string.empty_gallery_msg)));
        }
    }
}
