/*
 * Carries a decoded animated-image result from an ImageLoadTaskV6 back to that task's
 * PictureScannerItemViewV6, calling its onGifDecoded when run.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.ImageRequestOptions;

class ImageLoadResultTaskV6 implements Runnable {
    final ImageLoadTaskV6 parent;
    final ImageRequestOptions result;

    ImageLoadResultTaskV6(ImageLoadTaskV6 thread, ImageRequestOptions dloadrequest) {
        parent = thread;
        result = dloadrequest;
    }

    @Override
    public void run() {
        parent.view.onGifDecoded(result);
    }
}
