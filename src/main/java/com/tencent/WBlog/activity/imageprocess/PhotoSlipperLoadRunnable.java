/*
 * Lists all images, builds the info list from them, and tells the UI handler either to refresh
 * (256) or to show the empty-photo text (258).
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Message;

import com.tencent.WBlog.R;

class PhotoSlipperLoadRunnable
    implements Runnable
{

    final PhotoSlipperActivity activity;

    public void run()
    {
        String as[] = activity.listAllImgs();
        if(as != null && as.length > 0)
        {
            activity.mAllImg = activity.getImageInfoList(as);
            Message message1 = Message.obtain();
            message1.what = 256;
            activity.uiHandler.sendMessage(message1);
        } else
        {
            Message message = Message.obtain();
            message.what = 258;
            message.obj = activity.getResources().getString(R.string.photo_slipper_str_photo_empty);
            activity.uiHandler.sendMessage(message);
        }
        // This message is sent in both cases, after the result message, so the loading dialog is
        // hidden only once the data or empty message is queued.
        Message message2 = Message.obtain();
        message2.what = 257;
        activity.uiHandler.sendMessage(message2);
    }

    PhotoSlipperLoadRunnable(PhotoSlipperActivity photoslipperactivity)
    {
        super();
        activity = photoslipperactivity;
    }
}
