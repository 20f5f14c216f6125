/*
 * Decodes the animated image at url through the app's remote resource manager on whatever thread
 * runs this task. It then posts the result to the PictureScannerItemView as an
 * ImageLoadResultTask, so onGifDecoded runs through the view's post queue.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.ImageRequestOptions;

class ImageLoadTask implements Runnable {
    final PictureScannerItemView view;
    final String url;

    ImageLoadTask(PictureScannerItemView view1, String url1) {
        view = view1;
        url = url1;
    }

    @Override
    public void run() {
        ImageRequestOptions result = MicroblogAppInterface.getInstance()
                .getRemoteResourceManager().decodeAnimatedImage(url, 120);
        view.post(new ImageLoadResultTask(this, result));
    }
}
