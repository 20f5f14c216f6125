/*
 * Confirm handler for deleting one private message from the feed list. It stops any playback, then
 * sends a delete request and records the request id in mDeleteReqs so the activity can match the
 * reply.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;

class FeedListDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
    final FeedListActivity activity;
    final PrivateMsgPageItem item;

    FeedListDeleteDialogListener(FeedListActivity feedlistactivity, PrivateMsgPageItem privatemsgpageitem)
    {
        activity = feedlistactivity;
        item = privatemsgpageitem;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Playback is reset first so the list is not left playing while the item is deleted.
        if(activity.mAdapter.isPlaying())
            activity.mAdapter.resetAll();
        // Items with msgId 0 or below are skipped, so no request is sent for them.
        if(item.msgId > 0L)
        {
            ArrayList<Long> arraylist = new ArrayList<Long>();
            arraylist.add(Long.valueOf(item.msgId));
            STPrivateMsgAccountInfo stprivatemsgaccountinfo = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
            FeedListActivity feedlistactivity = activity;
            int j = feedlistactivity.mApp.getMessageManager().deletePrivateMsg(item.text, stprivatemsgaccountinfo.id, arraylist, (byte)1);
            // Only positive request ids are stored in mDeleteReqs.
            if(j > 0)
                feedlistactivity.mDeleteReqs.add(Integer.valueOf(j));
        }
    }
}
