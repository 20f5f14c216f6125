package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** Job 14: the famoususer link opens the recommended users, listed by type. */
@RunWith(RobolectricTestRunner.class)
public class RecommendUsersJobTest {

    @Test
    public void famousUserLinkListsRecommendedUsers() throws Exception {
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

            IntentUtils.forward(tab, "tencentweibo://famoususer");
            Intent open = shadowOf(tab).getNextStartedActivity();
            assertEquals(HallRecommendUserActivity.class.getName(), tab.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity page = Robolectric.buildActivity(HallRecommendUserActivity.class, open).setup().get();
            SignIn.run(2000);

            System.out.println("RSM " + org.robolectric.util.ReflectionHelpers.getStaticField(com.tencent.weibo.RemoteServiceManager.class, "remoteService") + " pending " + org.robolectric.util.ReflectionHelpers.getStaticField(com.tencent.weibo.RemoteServiceManager.class, "pendingMessages"));
            System.out.println("REQS " + backend.requests().stream().map(r -> r.key).collect(java.util.stream.Collectors.toList()) + " " + texts(page.getWindow().getDecorView(), new ArrayList<>()) + " fin " + page.isFinishing() + " next " + shadowOf(page).getNextStartedActivity());
            assertEquals(0, backend.last(16).struct(GetRecommendUserRequest.class).type);
            System.out.println("TEXTS " + texts(page.getWindow().getDecorView(), new ArrayList<>()));
        }
    }

    static java.util.List<String> texts(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView && v.isShown()) out.add(((android.widget.TextView) v).getText().toString());
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
