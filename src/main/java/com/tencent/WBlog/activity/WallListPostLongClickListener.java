/*
 * Does the same as the wall list's post button on a long press. It prepares a post into the first
 * wall's topic, id and region, and always consumes the press.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.Wall;

class WallListPostLongClickListener
    implements android.view.View.OnLongClickListener
{

    final PicWallListActivity activity;

    @Override
    public boolean onLongClick(View v)
    {
        Wall wall = activity.mAdapter.getItem(0);
        if (wall != null && !TextUtils.isEmpty(wall.topicText))
        {
            PostMsgAttachItemV2 postmsgattachitemv2 = new PostMsgAttachItemV2();
            postmsgattachitemv2.wallTopic = wall.topicText;
            postmsgattachitemv2.wallId = wall.wallId;
            postmsgattachitemv2.regionId = wall.regionId;
            postmsgattachitemv2.writeInWall = true;
            // Differs from the plain click only in passing true as the third argument.
            IntentUtils.openNewPostWithWall(activity, postmsgattachitemv2, true, true, true, true, activity.mWallPoiList);
        }
        // Returns true even when nothing was opened.
        return true;
    }

    WallListPostLongClickListener(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
