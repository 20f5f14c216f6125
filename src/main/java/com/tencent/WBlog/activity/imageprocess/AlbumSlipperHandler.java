/*
 * Handler that, on any message, asks the album slipper activity's adapter to refresh, and skips
 * the call while that adapter is still null.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Handler;
import android.os.Message;

class AlbumSlipperHandler extends Handler
{

    final AlbumSlipperActivity activity;

    public void handleMessage(Message message)
    {
        if(activity.mAdapter != null)
            activity.mAdapter.refresh();
    }

    AlbumSlipperHandler(AlbumSlipperActivity albumslipperactivity)
    {
        super();
        activity = albumslipperactivity;
    }
}
