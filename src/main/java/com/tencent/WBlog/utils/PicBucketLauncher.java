/*
 * Opens the picture-bucket chooser with the current selection for a post attachment, and takes its
 * result under request code 10003.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.activity.PicBucketListActivity;
import com.tencent.WBlog.model.PostMsgAttachItemV2;

import java.util.ArrayList;

final class PicBucketLauncher implements Runnable
{
    final Context context;
    final PostMsgAttachItemV2 item;
    
    PicBucketLauncher(Context context, PostMsgAttachItemV2 item)
    {
        this.context = context;
        this.item = item;
    }

    /**
     * context must be an Activity, since it is cast for startActivityForResult.
     */
    @Override
    public void run()
    {
        Intent intentChoosePicFromBucket = new Intent(context, PicBucketListActivity.class);
        
        // Preview paths that are not already selected go first, followed by every selected path,
        // so no path is listed twice. For example, preview [a, b, c] and selected [b] give [a, c,
        // b].
        if(item.hasPreviewPhoto())
        {//设置预览图
            ArrayList<String> realFullPhotoList = new ArrayList<String>();
            for (String picRootPath : item.previewPicRootPaths)
            {
                if (!item.picRootPaths.contains(picRootPath))
                {
                    realFullPhotoList.add(picRootPath);
                }
            }

            realFullPhotoList.addAll(item.picRootPaths);
            
            intentChoosePicFromBucket.putStringArrayListExtra("ImagePathList",
                    realFullPhotoList);
        }
        else
        {//直接设置已选图片
            intentChoosePicFromBucket.putStringArrayListExtra("ImagePathList",
                    item.picRootPaths);
        }
        
        ((Activity)context).startActivityForResult(
                intentChoosePicFromBucket, 10003);
    }
}
