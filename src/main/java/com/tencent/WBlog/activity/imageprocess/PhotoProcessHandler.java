/*
 * Main-thread handler that turns the photo processing screen's background results into UI changes,
 * keyed by message code. Code 100 either applies a preset filter or shows the decoded image. Code
 * 200 closes the dialogs and rebuilds the drawable from the thumbnail with the current rotation.
 * Code 300 closes the dialogs and shows the out-of-memory dialog. Code 400 shows a short toast,
 * and code 500 closes the upload dialog and returns the result with the applied effect.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.component.RotatableBitmapDrawable;

class PhotoProcessHandler extends Handler
{

    final PhotoProcessActivity activity;

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 100:
            // A non-zero filterId applies that filter and leaves the branch at once, so in that
            // case the image is not set and the decode dialog stays open here.
            if(activity.filterId != 0)
            {
                activity.filter.setEffect(activity.filterId);
                activity.filterAdapter.setSelectedIndex(activity.filterId);
                activity.filterAdapter.notifyDataSetChanged();
                break;
            }
            if(activity.thumbnail != null)
            {
                if(activity.currentDegree != 0)
                {
                    activity.imageview.setImageDrawable(activity.drawable);
                    activity.drawable.setRotation(activity.currentDegree);
                }
                activity.imageview.setImageDrawable(activity.drawable);
            }
            if(activity.decodeDialog != null)
                activity.decodeDialog.dismiss();
            break;
        case 200:
            if(activity.filterDialog != null)
                activity.filterDialog.dismiss();
            if(activity.decodeDialog != null)
                activity.decodeDialog.dismiss();
            if(activity.thumbnail != null)
            {
                activity.drawable = null;
                // A fresh drawable wraps the current thumbnail and is given currentDegree again.
                activity.drawable = new RotatableBitmapDrawable(activity.thumbnail);
                activity.imageview.setImageDrawable(activity.drawable);
                activity.drawable.setRotation(activity.currentDegree);
                activity.imageview.setImageDrawable(activity.drawable);
            }
            break;
        case 300:
            if(activity.decodeDialog != null)
                activity.decodeDialog.dismiss();
            if(activity.uploadDialog != null)
                activity.uploadDialog.dismiss();
            activity.showOOMDialog();
            break;
        case 400:
            Toast.makeText(activity, "\u6ee4\u955c\u6e32\u67d3\u5931\u8d25", Toast.LENGTH_SHORT).show();
            break;
        case 500:
            if(activity.uploadDialog != null)
                activity.uploadDialog.dismiss();
            // Code 500 comes from the upload thread once the compressed file's path has been
            // stored.
            activity.returnInput(activity.filter.getEffect());
            break;
        default:
            break;
        }
    }

    PhotoProcessHandler(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
