package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetLbsInfoRequest;
import com.tencent.weibo.cannon.GetLbsInfoResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Job 19: the around-me link (tencentweibo://feednearby) opens SurroundingConditionActivity, which
 * locates the phone (here from a wifi scan), sends what it found to the backend (cannon 61) and
 * shows the nearby messages of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundMeJobTest {

    @Test
    public void aroundMeSendsTheLocationAndShowsNearbyMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            Msg msg = FakeBackend.msg(19, 1700000019, "friend", "coffee next door");
            SimpleAccount friend = FakeBackend.account("friend", "Friend");
            GetLbsInfoResponse nearby = new GetLbsInfoResponse();
            nearby.msgList = new ArrayList<>(Collections.singletonList(msg));
            nearby.refAccountList = new ArrayList<>(Collections.singletonList(friend));
            nearby.wallList = new ArrayList<>();
            nearby.refWallList = new ArrayList<>();
            nearby.surroundingUserList = new ArrayList<>();
            nearby.gpsInfo = new GpsInf();
            nearby.gpsInfo.Latitude = 39908823;
            nearby.gpsInfo.Longitude = 116397470;
            backend.reply(61, nearby);
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
            shadowOf(wifi).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance("cafe", "00:11:22:33:44:55", "", -50, 2412)));

            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://feednearby");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SurroundingConditionActivity.class.getName(), open.getComponent().getClassName());
            SurroundingConditionActivity around = Robolectric.buildActivity(SurroundingConditionActivity.class, open)
                    .setup().get();
            View loading = around.findViewById(R.id.fullscreen_loading_indicator);
            for (int t = 0; t < 200 && loading.getVisibility() == View.VISIBLE; t++) {
                SignIn.run(50);
            }

            byte[] sent = backend.last(61).struct(GetLbsInfoRequest.class).lbsData;
            LbsData found = new LbsData();
            found.readFrom(new JceInputStream(Arrays.copyOfRange(sent, 4, sent.length)));
            assertEquals("00:11:22:33:44:55", found.wifis.get(0).mac);
            assertEquals(View.VISIBLE, around.findViewById(R.id.layout_blog).getVisibility());
            TextView author = around.findViewById(R.id.blog_viewflipper).findViewById(R.id.username);
            assertEquals("Friend", author.getText().toString());
        }
    }
}
