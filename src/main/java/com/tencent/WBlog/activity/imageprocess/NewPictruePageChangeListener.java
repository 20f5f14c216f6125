package com.tencent.WBlog.activity.imageprocess;

import android.support.v4.view.ViewPager;

class NewPictruePageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final NewPictrueActivity activity;

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Keeps currentPos, the page dots, the adapter, the save button and the like button on the
     * newly selected page.
     */
    public void onPageSelected(int i)
    {
        activity.currentPos = i;
        // Without a picture list the dots are skipped, but position and adapter are still updated.
        if(activity.picInfolist != null)
            activity.pointView.updateDots(activity.picInfolist.size(), i);
        activity.mAdapter.setCurrentPosition(i);
        activity.updateUrl(i);
        activity.fetchLikeData();
    }

    NewPictruePageChangeListener(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
