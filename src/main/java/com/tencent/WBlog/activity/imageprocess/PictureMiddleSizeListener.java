/*
 * Switches the picture to the size suffix /2000. It builds the new URL, resets the download
 * progress, shows the progress views, reloads the image and hides the origin menu.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PictureMiddleSizeListener
    implements android.view.View.OnClickListener
{

    final PictureActivity activity;

    public void onClick(View view)
    {
        activity.mPicSize = "/2000";
        PictureActivity pictureactivity = activity;
        String s = activity.mImageUrl;
        String s1 = activity.mPicSize;
        // Example: an image URL u becomes u/2000. mPicSize keeps the suffix, which the save
        // listener uses as the size and the scroll listener checks.
        pictureactivity.mMiddleImageUrl = (new StringBuilder()).append(s).append(s1).toString();
        activity.disableSaveBtn(true);
        activity.downloadProgress = -1F;
        activity.downloadProgressTemp = -1F;
        activity.mTxtProgress.setText("");
        activity.mTxtProgress.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.VISIBLE);
        activity.initImage();
        activity.hideOriginMenu();
    }

    PictureMiddleSizeListener(PictureActivity pictureactivity)
    {
        super();
        activity = pictureactivity;
    }
}
