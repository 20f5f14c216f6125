/*
 * Click handler that closes the picture gallery by finishing its activity, whichever view was
 * clicked.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PictureGalleryFinishListener
    implements android.view.View.OnClickListener
{

    final PictureGalleryActivity activity;

    public void onClick(View view)
    {
        activity.finish();
    }

    PictureGalleryFinishListener(PictureGalleryActivity picturegalleryactivity)
    {
        super();
        activity = picturegalleryactivity;
    }
}
