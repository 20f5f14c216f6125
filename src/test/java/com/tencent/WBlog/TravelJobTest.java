package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetPassResultRequest;
import com.tencent.weibo.cannon.GetPassResultResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Job 19 (travel): a place link (tencentweibo://passthrough) lists the messages the backend has for that place (cannon 128). */
@RunWith(RobolectricTestRunner.class)
public class TravelJobTest {

    @Test
    public void placeLinkListsThePlacesMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            Msg msg = FakeBackend.msg(128, 1700000128, "friend", "at the square");
            SimpleAccount friend = FakeBackend.account("friend", "Friend");
            GetPassResultResponse place = new GetPassResultResponse();
            place.errInfo = "";
            place.contextData = new byte[0];
            place.msgList = new ArrayList<>(Collections.singletonList(msg));
            place.refAccountList = new ArrayList<>(Collections.singletonList(friend));
            place.refWallList = new ArrayList<>();
            place.gpsInfo = new GpsInf();
            backend.reply(128, place);

            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TravelMsgListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(open, 0).activityInfo.name);
            Activity travel = Robolectric.buildActivity(TravelMsgListActivity.class, open).setup().get();
            ListView list = ((MessagePage) travel.findViewById(R.id.message_page)).getListView();
            for (int t = 0; t < 200 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); t++) {
                SignIn.run(50);
            }

            GetPassResultRequest asked = backend.last(128).struct(GetPassResultRequest.class);
            assertEquals(39908823L, asked.latitude);
            assertEquals(116397470L, asked.longitude);
            assertEquals(128L, ((MsgItem) list.getAdapter().getItem(list.getHeaderViewsCount())).msgId);
        }
    }
}
