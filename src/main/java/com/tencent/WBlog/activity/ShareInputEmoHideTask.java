package com.tencent.WBlog.activity;

/**
 * Lays out the emoticon panel for landscape when run, for posting to a handler.
 */
class ShareInputEmoHideTask implements Runnable {

    final ShareInputActivity activity;
    
    ShareInputEmoHideTask(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.mEmoView.setupWithRecent(true);
    }

}
