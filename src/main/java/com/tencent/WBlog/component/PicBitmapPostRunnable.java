/*
 * Carries one decode result from PicBitmapLoadRunnable and, when run on the handler it was posted
 * to, passes it to the owning PicView's onDecodeResult.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.ImageRequestOptions;

class PicBitmapPostRunnable implements Runnable {
    final PicBitmapLoadRunnable loadRunnable;
    final ImageRequestOptions bitmap;
    
    PicBitmapPostRunnable(PicBitmapLoadRunnable picBitmapLoadRunnable, ImageRequestOptions bitmap){
        loadRunnable = picBitmapLoadRunnable;
        this.bitmap = bitmap;
    }
    public void run() {
        loadRunnable.picView.onDecodeResult(bitmap);
    }
}
