/*
 * Click handler that closes the picture screen by finishing its activity, whichever view was
 * clicked.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PictureFinishListener
    implements android.view.View.OnClickListener
{

    final PictureActivity activity;

    public void onClick(View view)
    {
        activity.finish();
    }

    PictureFinishListener(PictureActivity pictureactivity)
    {
        super();
        activity = pictureactivity;
    }
}
