/*
 * Handles the title bar. Its show callback closes the activity. Its cancel callback opens the
 * profile editor for the signed-in account with request code 1 on one's own profile, and shows the
 * more menu on anyone else's.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.weibo.cannon.Account;

class UserInfoTitleListener extends TipListenerAdapter {
    final UserInfoActivityV5 activity;

    UserInfoTitleListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Same branching as the header avatar tap.
        if (activity.isSelf) {
            Account account = MicroblogAppInterface.getInstance()
                    .getAccountManager2().getAccount();
            Intent intent = new Intent(activity, MyInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("account", account);
            intent.putExtra("userInfo", bundle);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.moreClick();
        }
    }
}
