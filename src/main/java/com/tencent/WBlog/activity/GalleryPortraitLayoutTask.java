package com.tencent.WBlog.activity;

/**
 * Builds the emoticon panel in its portrait form.
 */
class GalleryPortraitLayoutTask implements Runnable {
    final MicroGalleryInput activity;

    GalleryPortraitLayoutTask(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emoView.setupWithRecent(false);
    }
}
