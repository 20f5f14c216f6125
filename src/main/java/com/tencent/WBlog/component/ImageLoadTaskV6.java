/*
 * Decodes the animated image at url through the app's remote resource manager on whatever thread
 * runs this task. It then posts the result to the PictureScannerItemViewV6 as an
 * ImageLoadResultTaskV6, so onGifDecoded runs through the view's post queue.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.ImageRequestOptions;

class ImageLoadTaskV6 implements Runnable {
    final PictureScannerItemViewV6 view;
    final String url;

    ImageLoadTaskV6(PictureScannerItemViewV6 view1, String s) {
        view = view1;
        url = s;
    }

    @Override
    public void run() {
        ImageRequestOptions result = MicroblogAppInterface.getInstance()
                .getRemoteResourceManager().decodeAnimatedImage(url, 120);
        view.post(new ImageLoadResultTaskV6(this, result));
    }
}
