/*
 * A listener is made for each row with that row's item; a tap passes the author, avatar url and
 * nick to IntentUtils.openUserInfo.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Opens the profile of the row's author.
 */
class HeadClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final Context context;
    final MsgItem item;

    HeadClickListener(MessageListAdapter adapter, Context context, MsgItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at tap time, not copied at bind time, so later changes to the same
        // MsgItem object are picked up.
        IntentUtils.openUserInfo(context, item.author, item.faceUrl, item.nickName, 0);
    }
}
