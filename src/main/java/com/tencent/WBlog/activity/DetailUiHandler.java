package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.activity.model.DataItem;
import com.tencent.WBlog.manager.ImageRequest;

/**
 * Runs the detail screen's image and audio updates on the UI thread: 0 the author's avatar, 7 the
 * travel map, 9 a media image asked for through requestImage, 10 the audio state of the media
 * area. Other codes are ignored.
 */
class DetailUiHandler extends Handler {
    final MessageDetailActivity activity;

    DetailUiHandler(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.mMsg == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            activity.mMsgMainView.updateAvatar((ImageRequest) msg.obj, activity.mMsg);
            break;
        case 7:
            activity.updateTravelingMap();
            break;
        case 9:
            // Only images recorded by requestImage go to the media area, under the id it asked
            // with.
            ImageRequest request = (ImageRequest) msg.obj;
            DataItem item = (DataItem) activity.imgReq.remove(request.url);
            if (item != null && activity.media != null) {
                activity.media.onImageLoaded(item.type, request.url, request.bitmap);
            }
            break;
        case 10:
            activity.updatePicView();
            break;
        default:
            break;
        }
    }
}
