/*
 * Carries a decoded animated-image result from an ImageLoadTask back to that task's
 * PictureScannerItemView, calling its onGifDecoded when run.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.ImageRequestOptions;

class ImageLoadResultTask implements Runnable {
    final ImageLoadTask parent;
    final ImageRequestOptions result;

    ImageLoadResultTask(ImageLoadTask thread, ImageRequestOptions dloadrequest) {
        parent = thread;
        result = dloadrequest;
    }

    @Override
    public void run() {
        parent.view.onGifDecoded(result);
    }
}
