/*
 * Shows or hides the filter grid on each click; hiding uses GONE, so the grid takes no layout
 * space while closed.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PhotoProcessFilterToggleListener
    implements android.view.View.OnClickListener
{

    final PhotoProcessActivity activity;

    public void onClick(View view)
    {
        // A grid that is GONE or INVISIBLE becomes visible.
        if(activity.filterGrid.getVisibility() == View.VISIBLE)
            activity.filterGrid.setVisibility(View.GONE);
        else
            activity.filterGrid.setVisibility(View.VISIBLE);
    }

    PhotoProcessFilterToggleListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
