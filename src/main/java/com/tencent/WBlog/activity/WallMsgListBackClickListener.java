/*
 * Handles the back button on the wall message list; a click only finishes the owning activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class WallMsgListBackClickListener
    implements android.view.View.OnClickListener
{

    final PicWallMsgListActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    WallMsgListBackClickListener(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
