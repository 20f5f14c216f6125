package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PhotoProcessFilterToggleListener
    implements android.view.View.OnClickListener
{

    final PhotoProcessActivity activity;

    public void onClick(View view)
    {
        // 0 is View.VISIBLE and 8 is View.GONE. A grid that is GONE or INVISIBLE becomes visible.
        if(activity.filterGrid.getVisibility() == 0)
            activity.filterGrid.setVisibility(8);
        else
            activity.filterGrid.setVisibility(0);
    }

    PhotoProcessFilterToggleListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
