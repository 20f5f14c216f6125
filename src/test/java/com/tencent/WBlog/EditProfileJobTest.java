package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the Me tab's header opens profile editing, whose Save sends a changed nickname and restores an emptied one. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void editedNicknameIsSaved() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            JsonRspQueryUserInfoEntity info = new JsonRspQueryUserInfoEntity();
            info.id = "user10001";
            info.nickName = "Nick10001";
            backend.json("/cbdata/user/userInfo", 0, info);
            backend.json("/cbdata/api/updateUserInfo", 0, null);

            tab.findViewById(R.id.tab_profile).performClick();
            Activity me = SignIn.openCurrentTab(tab).get();
            me.findViewById(R.id.myinfo_headerview_area).performClick();
            Intent open = shadowOf(me).getNextStartedActivity();
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, open).setup().get();
            SignIn.run(2000);
            EditText nick = (EditText) edit.findViewById(R.id.edit_nickname);
            assertEquals("Nick10001", nick.getText().toString());
            nick.setText(" ");
            edit.findViewById(R.id.headerv6_right_txt).performClick();
            SignIn.run(500);
            assertEquals("Nick10001", nick.getText().toString());
            assertNull(backend.last("/cbdata/api/updateUserInfo"));
            nick.setText("New name");
            edit.findViewById(R.id.headerv6_right_txt).performClick();
            SignIn.run(1000);

            assertEquals("New name", backend.last("/cbdata/api/updateUserInfo").json().getString("nickName"));
        }
    }
}
