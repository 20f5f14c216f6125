package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.wbengine.cannon.JsonRspHomeMyTLEntity;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: signed in, the home tab's own timeline ("Mine") shows the messages the backend returns (a tall screen holds both). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTimelineTest {
    static final String HOME_MY = "/cbdata/message/my";

    @Test
    public void homeTimelineShowsTheBackendsMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            JsonRspHomeMyTLEntity.HomeMsgListEntity page = new JsonRspHomeMyTLEntity.HomeMsgListEntity();
            page.msgList = new ArrayList<>(Arrays.asList(msg(2, "second post"), msg(1, "first post")));
            page.refMsgList = new ArrayList<>();
            SimpleAccount friend = new SimpleAccount();
            friend.id = "friend";
            friend.nickName = "Friend";
            page.refAccountList = new ArrayList<>(Arrays.asList(friend));
            backend.json(HOME_MY, 0, page);

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity home = SignIn.openCurrentTab(tab).get();
            assertEquals(HomeMsgListActivity.class, home.getClass());
            home.findViewById(R.id.home_txt_my_tab).performClick();
            SignIn.run(2000);

            assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("0", backend.last(HOME_MY).json().getString("pageFlag"));
            List<String> shown = shownContents(home);
            assertTrue(shown.toString(), shown.contains("second post") && shown.contains("first post"));
            assertEquals("Repost", ((TextView) home.findViewById(R.id.tl_txt_forward)).getText().toString());
            assertEquals("Comment", ((TextView) home.findViewById(R.id.tl_txt_comment)).getText().toString());
        }
    }

    private static Msg msg(long id, String text) {
        Msg msg = new Msg();
        msg.msgId = id;
        msg.time = (int) (1700000000 + id);
        msg.author = "friend";
        msg.content = text;
        return msg;
    }

    /** The message texts the screen shows once laid out at the display's size. */
    private static List<String> shownContents(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        List<String> out = new ArrayList<>();
        collect(decor, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof CellTextView && v.isShown()) {
            out.add(((CellTextView) v).getPlainText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
