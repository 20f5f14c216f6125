/*
 * Opens the message list of the wall the user tapped in the wall list.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Wall;

class WallListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final PicWallListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Wall wall = activity.mAdapter.getItem(i);
        // Positions for which the adapter gives no wall are ignored.
        if (wall == null)
        {
            return;
        } else
        {
            Intent intent = new Intent(activity, PicWallMsgListActivity.class);
            // Sends the whole wall as an encoded struct and also sends its name, id and region as
            // separate extras.
            intent.putExtra("wall", JceUtils.encodeStruct(wall));
            intent.putExtra("wallname", wall.wallName);
            intent.putExtra("wallId", wall.wallId);
            intent.putExtra("regionId", wall.regionId);
            // The description extra is added only when it is non-empty, so the receiving screen
            // sees no extra for a blank description.
            if (!TextUtils.isEmpty(wall.wallDesc))
                intent.putExtra("wallDesc", wall.wallDesc);
            activity.startActivity(intent);
            return;
        }
    }

    WallListItemClickListener(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
