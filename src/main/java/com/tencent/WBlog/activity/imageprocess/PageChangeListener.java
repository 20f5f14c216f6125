package com.tencent.WBlog.activity.imageprocess;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.WBlog.R;
import com.tencent.WBlog.plugin.ImageInfo;

/**
 * Keeps the current position, the page dots, the save button and the like button on the newly
 * selected page.
 */
class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final ImageZoomActivity activity;

    PageChangeListener(ImageZoomActivity imagezoomactivity)
    {
        activity = imagezoomactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * The dots sit in page order, so the last page's dot is found by mLastWorkspace.
     */
    public void onPageSelected(int i)
    {
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ly_pager_point);
        dots.getChildAt(activity.mLastWorkspace).setBackgroundResource(R.drawable.wb_icon_headlist_across);
        dots.getChildAt(i).setBackgroundResource(R.drawable.wb_icon_headlist_nor);
        activity.mLastWorkspace = i;
        activity.mCurrentPosition = i;
        activity.mPagerAdapter.selectPosition(i);
        ImageInfo imageInfo = activity.mImageInfos.get(i);
        activity.setSaveEnable(imageInfo.downloadSuccess);
        activity.checkLikeButton(imageInfo.rootMsgId > 0 ? imageInfo.rootMsgId : imageInfo.msgId,
                imageInfo.url);
        activity.happenPageChange();
    }
}
