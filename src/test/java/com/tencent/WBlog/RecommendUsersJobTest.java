package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.HallRecommendUserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetRecommendUserRequest;
import com.tencent.weibo.cannon.GetRecommendUserResponse;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Job 14: the famoususer link opens the recommended users, listed by type; one is followed. */
@RunWith(RobolectricTestRunner.class)
public class RecommendUsersJobTest {

    @Test
    public void famousUserLinkListsRecommendedUsersAndFollowsOne() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SimpleAccount star = new SimpleAccount();
            star.id = "star";
            star.nickName = "Star";
            GetRecommendUserResponse users = new GetRecommendUserResponse();
            users.descList = new ArrayList<>(Arrays.asList("Sports", "Music"));
            users.idList = new ArrayList<>(Arrays.asList(3, 4));
            users.userList = new ArrayList<>(Collections.singletonList(star));
            backend.reply(16, users);
            backend.json("/cbdata/api/setFollow", 0, null);

            IntentUtils.forward(tab, "tencentweibo://famoususer");
            Intent open = shadowOf(tab).getNextStartedActivity();
            assertEquals(HallRecommendUserActivity.class.getName(), tab.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            HallRecommendUserActivity page = Robolectric.buildActivity(HallRecommendUserActivity.class, open).setup().get();
            ListView types = page.findViewById(R.id.recommend_type_list);
            ListView rows = page.findViewById(R.id.recommend_user_list);
            for (int t = 0; t < 200 && rows.getAdapter().getCount() == 0; t++) {
                SignIn.run(50);
            }

            assertEquals(0, backend.last(16).struct(GetRecommendUserRequest.class).type);
            assertEquals(2, types.getAdapter().getCount());
            assertEquals("Star", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_nick)).getText().toString());
            rows.getChildAt(0).findViewById(R.id.btn_action).performClick();
            for (int t = 0; t < 200 && backend.last("/cbdata/api/setFollow") == null; t++) {
                SignIn.run(50);
            }
            assertEquals("star", backend.last("/cbdata/api/setFollow").json().getString("accountId"));
            assertEquals("1", backend.last("/cbdata/api/setFollow").json().getString("type"));
        }
    }
}
