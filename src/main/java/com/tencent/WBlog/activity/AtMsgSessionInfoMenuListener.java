/*
 * Context-menu item listener that opens a user profile for its session. It uses the account that
 * findFirstOtherPrivateAccount picks from the session's accountInfos.
 */
package com.tencent.WBlog.activity;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

class AtMsgSessionInfoMenuListener implements MenuItem.OnMenuItemClickListener {
    final AtMsgListActivity activity;
    final PrivateMsgPageItem item;

    AtMsgSessionInfoMenuListener(AtMsgListActivity activity2, PrivateMsgPageItem item2) {
        this.activity = activity2;
        this.item = item2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Opens the profile of the other side of the session.
        STPrivateMsgAccountInfo account = WBlogUtils.findFirstOtherPrivateAccount(this.item.accountInfos);
        if (account != null) {
            IntentUtils.openUserInfo(this.activity, account.id, account.faceUrl, account.nickName, 0);
        } else {
            IntentUtils.openUserInfo(this.activity, this.item.title, this.item.fromFaceUrl, this.item.fromName, 0);
        }
        return true;
    }
}
