package com.tencent.WBlog.activity;

/**
 * Builds the emoticon panel in its wide landscape form.
 */
class GalleryLandscapeLayoutTask implements Runnable {
    final MicroGalleryInput activity;

    GalleryLandscapeLayoutTask(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emoView.setupWithRecent(true);
    }
}
