/*
 * Handles the back button on the picture wall list; a click only finishes the owning activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class WallListBackClickListener
    implements android.view.View.OnClickListener
{

    final PicWallListActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    WallListBackClickListener(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
