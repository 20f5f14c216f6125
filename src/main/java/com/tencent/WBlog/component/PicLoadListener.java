/*
 * Size listener for a PicView. A reset calls hideOrigin. A size change acts only for a view not
 * loaded from cache and with a non-empty path: it resolves the cache path of the picture URL as
 * passed through DisplayUtils.appendSize2000, and sends that path as message 1060 through
 * dispatchMessage, which handles it on the calling thread.
 */
package com.tencent.WBlog.component;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.utils.DisplayUtils;

class PicLoadListener implements SizeListener {
    final PicView picView;

    PicLoadListener(PicView picview) {
        picView = picview;
    }

    public void onReset() {
        picView.hideOrigin();
    }

    public void onSizeChanged(int i, int j) {
        if (!picView.fromCache && !TextUtils.isEmpty(picView.path)) {
            String cachePath = picView.imageCache.getCachePath(DisplayUtils.appendSize2000(picView.picInfo.picUrl));
            Message message = picView.messageSender.obtainMessage(1060);
            message.obj = cachePath;
            picView.messageSender.dispatchMessage(message);
        }
    }
}
