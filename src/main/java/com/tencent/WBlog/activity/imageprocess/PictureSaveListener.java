/*
 * Saves the shown picture to the gallery, describing it by base URL, size suffix and cache type,
 * and disables the save button only when the save reports success.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.plugin.ImageInfo;

class PictureSaveListener
    implements android.view.View.OnClickListener
{

    final PictureActivity activity;

    public void onClick(View view)
    {
        ImageInfo imageinfo = new ImageInfo();
        imageinfo.url = activity.mImageUrl;
        imageinfo.size = activity.mPicSize;
        imageinfo.cacheType = activity.mPicType;
        // GIFs override the cache type with 5, whatever mPicType holds.
        if(activity.mIsGif)
            imageinfo.cacheType = 5;
        if(ImageUtils.saveImageToGallery(activity, imageinfo, null))
            activity.disableSaveBtn();
    }

    PictureSaveListener(PictureActivity pictureactivity)
    {
        super();
        activity = pictureactivity;
    }
}
