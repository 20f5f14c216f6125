package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

import com.tencent.WBlog.adapter.ItemTapListener;

/**
 * A tap on a picture shows or hides the bottom bar.
 */
class PageTapListener
    implements ItemTapListener
{

    final ImageZoomActivity activity;

    PageTapListener(ImageZoomActivity imagezoomactivity)
    {
        activity = imagezoomactivity;
    }

    public void onTap()
    {
        if (activity.mBottomBar.getVisibility() == View.VISIBLE)
            activity.hide(activity.mBottomBar);
        else
            activity.show(activity.mBottomBar, true);
    }
}
