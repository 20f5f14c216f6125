package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.utils.InputMethodUtils;

/**
 * Lays out the gallery input's panels after the keyboard moved: arg1 1 hides the emoticon and photo
 * panels, any other value hides the keyboard and shows the panel that was asked for. Nothing
 * changes while there is no photo.
 */
class GalleryInputPresenter extends Handler {
    final MicroGalleryInput activity;

    GalleryInputPresenter(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.photoBitmap != null) {
            if (msg.arg1 == 1) {
                activity.setEmoViewVisible(false);
                activity.setPhotoViewVisible(false);
            } else {
                InputMethodUtils.hideSoftInput(activity.context, activity.contentEdit);
                if (activity.getEmoFlag()) {
                    activity.setEmoViewVisible(true);
                } else if (activity.getPhotoFlag()) {
                    activity.setPhotoViewVisible(true);
                }
            }
        }
    }
}
