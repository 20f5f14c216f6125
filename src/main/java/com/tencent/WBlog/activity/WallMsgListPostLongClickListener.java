/*
 * Does the same as the wall post button on a long press and always consumes the press.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class WallMsgListPostLongClickListener
    implements android.view.View.OnLongClickListener
{

    final PicWallMsgListActivity activity;

    @Override
    public boolean onLongClick(View v)
    {
        if (!TextUtils.isEmpty(activity.mWall.topicText))
        {
            PostMsgAttachItemV2 postmsgattachitemv2 = new PostMsgAttachItemV2();
            postmsgattachitemv2.wallTopic = activity.mWall.topicText;
            postmsgattachitemv2.wallId = activity.mWall.wallId;
            postmsgattachitemv2.regionId = activity.mWall.regionId;
            postmsgattachitemv2.writeInWall = true;
            // Differs from the plain click only in passing true as the third argument.
            IntentUtils.openNewPostWithWall(activity, postmsgattachitemv2, true, true, true, false, null);
        }
        return true;
    }

    WallMsgListPostLongClickListener(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
