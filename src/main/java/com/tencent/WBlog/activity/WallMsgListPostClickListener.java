/*
 * Opens the new-post screen set up to write into the current wall, filled with its topic, id and
 * region.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class WallMsgListPostClickListener
    implements android.view.View.OnClickListener
{

    final PicWallMsgListActivity activity;

    @Override
    public void onClick(View v)
    {
        // mWall must be non-null here. A wall without topic text makes the click do nothing.
        if (!TextUtils.isEmpty(activity.mWall.topicText))
        {
            PostMsgAttachItemV2 postmsgattachitemv2 = new PostMsgAttachItemV2();
            postmsgattachitemv2.wallTopic = activity.mWall.topicText;
            postmsgattachitemv2.wallId = activity.mWall.wallId;
            postmsgattachitemv2.regionId = activity.mWall.regionId;
            postmsgattachitemv2.writeInWall = true;
            // Unlike the wall list's version, this passes false as the sixth argument and no POI
            // list.
            IntentUtils.openNewPostWithWall(activity, postmsgattachitemv2, false, true, true, false, null);
        }
    }

    WallMsgListPostClickListener(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
