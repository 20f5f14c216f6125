/*
 * Background thread that compresses the source image with the chosen effect and rotation into a
 * file for upload. It then reports to the activity's handler: 500 on success, 300 on any failure.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.graphic.ImageUtils;

class PhotoProcessUploadThread extends Thread
{

    final PhotoProcessActivity activity;

    public void run()
    {
        try
        {
            activity.uploadPicPath = ImageUtils.compressImageToPath(activity.imagePath, activity.filter.getEffect(), activity.currentDegree);
            // An empty or null path counts as a failure, the same as an exception.
            if(TextUtils.isEmpty(activity.uploadPicPath))
            {
                Message message1 = activity.viewUpdateHandler.obtainMessage(300);
                activity.viewUpdateHandler.sendMessage(message1);
                return;
            }
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the failure message.
            Message message = activity.viewUpdateHandler.obtainMessage(300);
            activity.viewUpdateHandler.sendMessage(message);
            return;
        }
        catch(Exception exception)
        {
            Message message2 = activity.viewUpdateHandler.obtainMessage(300);
            activity.viewUpdateHandler.sendMessage(message2);
            return;
        }
        Message message3 = activity.viewUpdateHandler.obtainMessage(500);
        activity.viewUpdateHandler.sendMessage(message3);
    }

    PhotoProcessUploadThread(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
