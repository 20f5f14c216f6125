/*
 * Holds the adapter, context and session item given at construction; on click it takes the account
 * that WBlogUtils.findFirstOtherPrivateAccount returns for the item's account list and passes its
 * id, face URL and nickname, with 0, to IntentUtils.openUserInfo.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

/**
 * A tap on a session's avatar opens the profile of the other account in that session.
 */
class PhotoOomPositiveClickListener implements View.OnClickListener {
    final PrivateSessionListAdapter adapter;
    final Context context;
    final PrivateMsgPageItem item;

    PhotoOomPositiveClickListener(PrivateSessionListAdapter adapter, Context context, PrivateMsgPageItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        STPrivateMsgAccountInfo account = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
        // A null result makes the tap do nothing.
        if (account != null) {
            IntentUtils.openUserInfo(context, account.id, account.faceUrl, account.nickName, 0);
        }
    }
}
