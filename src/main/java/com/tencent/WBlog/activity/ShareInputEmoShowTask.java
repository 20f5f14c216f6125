package com.tencent.WBlog.activity;

/**
 * Lays out the emoticon panel for portrait when run, for posting to a handler.
 */
class ShareInputEmoShowTask implements Runnable {

    final ShareInputActivity activity;
    
    ShareInputEmoShowTask(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.mEmoView.setupWithRecent(false);
    }

}
