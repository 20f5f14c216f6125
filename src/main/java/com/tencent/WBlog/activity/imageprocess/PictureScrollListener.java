/*
 * Size listener for the picture view. A reset hides the origin menu, and a size change shows it at
 * the new size, but only for middle-size pictures that are not GIFs.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.component.SizeListener;

class PictureScrollListener
    implements SizeListener
{

    final PictureActivity activity;

    @Override
    public void onReset()
    {
        activity.hideOriginMenu();
    }

    @Override
    public void onSizeChanged(int i, int j)
    {
        if(activity.mPicSize.equals(activity.IMAMGE_SIZE_MIDDLE) && !activity.mIsGif)
            activity.showOriginMenu(i, j);
    }

    PictureScrollListener(PictureActivity pictureactivity)
    {
        super();
        activity = pictureactivity;
    }
}
