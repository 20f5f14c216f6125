/*
 * Carries a finished animated-image decode from the worker back to the picture activity's
 * dispatcher, where it passes the result to the activity's decode-success handler.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.manager.ImageRequestOptions;

class PictureGifDecodeDoneRunnable
    implements Runnable
{

    final PictureGifDecodeRunnable task;
    final ImageRequestOptions result;

    public void run()
    {
        task.activity.handleGifDecodeSucc(result);
    }

    PictureGifDecodeDoneRunnable(PictureGifDecodeRunnable picturegifdecoderunnable, ImageRequestOptions imagerequestoptions)
    {
        super();
        task = picturegifdecoderunnable;
        result = imagerequestoptions;
    }
}
