/*
 * On a worker thread, decodes an animated image from a path at a size derived from the display
 * memory scale. It then sends what=257 to the PicView's handler and posts the result to
 * messageSender, where PicView.onDecodeResult receives it.
 */
package com.tencent.WBlog.component;

import android.os.Message;

import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.weibo.DisplayConfig;

class PicBitmapLoadRunnable implements Runnable {
  final PicView picView;
  final String path;
  
 PicBitmapLoadRunnable(PicView picview, String s) {
        picView = picview;
        path = s;
    }

    public void run() {
        // The size is 120 times the memory scale, truncated; a scale of 1.5 gives 180.
        ImageRequestOptions bitmap = picView.app.getRemoteResourceManager().decodeAnimatedImage(path, (int)(DisplayConfig.getMemoryScale() * 120F));
        Message message = Message.obtain();
        message.what = 257;
        picView.handler.sendMessage(message);
        picView.messageSender.post(new PicBitmapPostRunnable(this, bitmap));
    }

}
