package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.activity.MicroblogBrowserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.SinglePictureMediaArea;
import com.tencent.wbengine.cannon.JsonRspHomeMyTLEntity;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 26: the video and the audio of messages in the home list play in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {

    @Test
    public void listMediaOpenInTheBrowser() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            String base = System.getProperty("app.backend");
            Msg video = msg(2, "a video");
            video.videos = new ArrayList<>();
            video.videos.add(new Video());
            video.videos.get(0).shortUrl = base + "/video/1";
            video.videos.get(0).miniPicUrl = base + "/video/1.jpg";
            Msg audio = msg(1, "a song");
            audio.audios = new ArrayList<>();
            audio.audios.add(new Audio());
            audio.audios.get(0).shortUrl = base + "/audio/1";
            audio.audios.get(0).picUrl = base + "/audio/1.jpg";
            JsonRspHomeMyTLEntity.HomeMsgListEntity page = new JsonRspHomeMyTLEntity.HomeMsgListEntity();
            page.msgList = new ArrayList<>(List.of(video, audio));
            page.refMsgList = new ArrayList<>();
            page.refAccountList = new ArrayList<>();
            SimpleAccount friend = new SimpleAccount();
            friend.id = "friend";
            friend.nickName = "Friend";
            page.refAccountList.add(friend);
            backend.json("/cbdata/message/my", 0, page);

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity home = SignIn.openCurrentTab(tab).get();
            SignIn.run(2000);
            List<SinglePictureMediaArea> media = views(home, SinglePictureMediaArea.class);
            assertEquals(2, media.size());

            media.get(0).performClick();
            assertEquals(base + "/video/1", openedBrowser(home).getData().getQueryParameter("next"));
            media.get(1).performClick();
            Intent browser = openedBrowser(home);
            assertEquals(base + "/audio/1", browser.getData().getQueryParameter("next"));
            Robolectric.buildActivity(MicroblogBrowserActivity.class, browser).setup();
        }
    }

    private static Msg msg(long id, String text) {
        Msg msg = new Msg();
        msg.msgId = id;
        msg.time = (int) (1700000000 + id);
        msg.author = "friend";
        msg.content = text;
        msg.type = 1; // an original post
        return msg;
    }

    /** The browser screen the manifest resolves the last started intent to. */
    private static Intent openedBrowser(Activity from) {
        Intent started = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        Intent resolved = MessageDetailJobTest.resolve(started);
        assertEquals(MicroblogBrowserActivity.class.getName(), resolved.getComponent().getClassName());
        return resolved;
    }

    /** The views of the type an activity shows once laid out at the display's size, in order. */
    static <T extends View> List<T> views(Activity activity, Class<T> type) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels * 4, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels * 4);
        List<T> out = new ArrayList<>();
        collect(decor, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
