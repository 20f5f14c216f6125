package com.tencent.twisper.activity;

import android.graphics.Bitmap;

import com.tencent.WBlog.R;
import com.tencent.twisper.task.PicDownloadTask;

/**
 * Puts the picked picture into the crop step of the write screen; without one the picker opens
 * again.
 */
class PicDownloadCallback implements PicDownloadTask.Listener {
    final TWWriteActivity activity;

    PicDownloadCallback(TWWriteActivity activity) {
        this.activity = activity;
    }

    public void onPicLoaded(Bitmap bitmap) {
        activity.dismissProcessDialog();
        if (bitmap == null) {
            activity.showToast(activity.getString(R.string.tw_list_item_load_failed));
            activity.showPhotoSource();
            return;
        }
        activity.mSourceBitmap = bitmap;
        activity.mCropBaseImageView.setImageBitmap(bitmap);
        activity.mCropBaseImageView.setCropEnabled(true);
    }
}
