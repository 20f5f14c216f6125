/*
 * Click handler that calls the activity's returnInput, with no arguments, on any click.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class PhotoSlipperReturnListener
    implements android.view.View.OnClickListener
{

    final PhotoSlipperActivity activity;

    public void onClick(View view)
    {
        activity.returnInput();
    }

    PhotoSlipperReturnListener(PhotoSlipperActivity photoslipperactivity)
    {
        super();
        activity = photoslipperactivity;
    }
}
