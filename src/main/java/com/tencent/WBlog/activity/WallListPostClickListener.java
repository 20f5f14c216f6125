/*
 * Opens the new-post screen set up to write into the wall of the list's first item. The post is
 * filled with that wall's topic, id and region, and the activity's wall POI list is passed along.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.Wall;

class WallListPostClickListener
    implements android.view.View.OnClickListener
{

    final PicWallListActivity activity;

    @Override
    public void onClick(View v)
    {
        Wall wall = activity.mAdapter.getItem(0);
        // Does nothing when the list has no first wall or that wall has no topic text.
        if (wall != null && !TextUtils.isEmpty(wall.topicText))
        {
            PostMsgAttachItemV2 postmsgattachitemv2 = new PostMsgAttachItemV2();
            postmsgattachitemv2.wallTopic = wall.topicText;
            postmsgattachitemv2.wallId = wall.wallId;
            postmsgattachitemv2.regionId = wall.regionId;
            postmsgattachitemv2.writeInWall = true;
            IntentUtils.openNewPostWithWall(activity, postmsgattachitemv2, false, true, true, true, activity.mWallPoiList);
        }
    }

    WallListPostClickListener(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
