/*
 * Handler on the given looper for the photo slipper's load results. Code 256 marks the images as
 * loaded and rebuilds the data and views, 257 hides the loading dialog, and 258 shows the text in
 * obj as a toast.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.utils.WBlogUtils;

class PhotoSlipperHandler extends Handler
{

    final PhotoSlipperActivity activity;

    public void handleMessage(Message message)
    {
        // Messages that arrive after the activity has started finishing are dropped.
        if(activity.isFinishing())
            return;
        switch(message.what)
        {
        case 256:
            activity.isNeedLoadImg = false;
            activity.solveData();
            activity.refreshAll();
            break;
        case 257:
            activity.hideLoadingDialog();
            break;
        case 258:
            String s = (String)message.obj;
            if(!TextUtils.isEmpty(s))
                WBlogUtils.showTextToastIf(activity, s, true);
            break;
        default:
            break;
        }
    }

    PhotoSlipperHandler(PhotoSlipperActivity photoslipperactivity, Looper looper)
    {
        super(looper);
        activity = photoslipperactivity;
    }
}
