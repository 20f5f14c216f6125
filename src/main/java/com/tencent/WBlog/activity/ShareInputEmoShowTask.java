package com.tencent.WBlog.activity;

/**
 * Shows the emoticon panel when run, for posting to a handler.
 */
class ShareInputEmoShowTask implements Runnable {

    final ShareInputActivity activity;
    
    ShareInputEmoShowTask(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.mEmoView.show();
    }

}
