/*
 * Checks how shared content reaches the compose screen. A single text share is resolved through
 * the manifest to TencentWeiboIntent, and a multiple-item share is sent to that activity directly.
 * In both cases the compose intent's postMsgItem extra must carry the shared text. An edit link
 * with a stored picture's address as its thumbnail then opens compose, and sending must store a
 * post with that text and one picture.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.intentproxy.TencentWeiboIntent;
import com.tencent.WBlog.model.PostMsgAttachItemV2;

import backend.Backend;
import backend.Store;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Share in: text another app shares to this one opens the compose screen with it; an edit link with
 * a picture's thumbnail opens it with the picture, which is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInJobTest {

    @Test
    public void sharedTextOpensComposeScreen() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
            // Resolving through the package manager picks the receiver as the system would, so the
            // manifest's share filter is what is tested.
            share.setClassName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo.name);
            assertEquals(TencentWeiboIntent.class.getName(), share.getComponent().getClassName());

            Robolectric.buildActivity(TencentWeiboIntent.class, share).setup();
            Intent compose = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            // The shared text reaches compose inside the serialized postMsgItem extra.
            assertEquals("look at this", ((PostMsgAttachItemV2) compose.getSerializableExtra("postMsgItem")).content);

            // Several items at once carry their text as a list of CharSequence.
            ArrayList<CharSequence> texts = new ArrayList<>();
            texts.add("and this");
            // A multiple-item share carries its text as a CharSequence list under EXTRA_TEXT
            // rather than a single string.
            Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, texts);
            many.setClassName(RuntimeEnvironment.getApplication(), TencentWeiboIntent.class.getName());
            Robolectric.buildActivity(TencentWeiboIntent.class, many).setup();
            compose = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            assertEquals("and this", ((PostMsgAttachItemV2) compose.getSerializableExtra("postMsgItem")).content);

            // A link with a picture's thumbnail opens compose with the picture, which is posted with the text.
            String picture;
            synchronized (backend.store) {
                // keepPicture stores the PNG bytes and returns the address the link passes as its
                // thumbnail.
                picture = backend.store.keepPicture(SignIn.png(60, 40));
            }
            // The address is URL-encoded so its characters survive as one query parameter.
            MicroblogNewInputV6 edit = SignIn.follow(tab, "tencentweibo://edit?content=pictured&thumbnailurl=" + URLEncoder.encode(picture, "UTF-8"), MicroblogNewInputV6.class);
            // Gives the compose screen time to fetch the thumbnail before send is tapped.
            SignIn.run(1500);
            SignIn.tap(edit, edit.findViewById(R.id.btn_right_text));
            Store.Post post = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals("pictured", post.content);
                assertEquals(1, post.pictures.size());
            }
        }
    }
}
