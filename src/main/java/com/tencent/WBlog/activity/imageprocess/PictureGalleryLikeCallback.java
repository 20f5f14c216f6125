/*
 * Receives a flag and a message id from the message manager and hands them to a RemoveMsgRunnable
 * on the app's worker thread, instead of acting on the calling thread.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class PictureGalleryLikeCallback extends MsgCallbackAdapter
{

    final PictureGalleryActivity activity;

    @Override
    public void onBoolLong(boolean flag, long l)
    {
        activity.mApp.postToWorker(new RemoveMsgRunnable(this, flag, l));
    }

    PictureGalleryLikeCallback(PictureGalleryActivity picturegalleryactivity)
    {
        super();
        activity = picturegalleryactivity;
    }
}
