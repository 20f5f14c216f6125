package com.tencent.WBlog.activity;

/**
 * Hides the emoticon panel when run, for posting to a handler.
 */
class ShareInputEmoHideTask implements Runnable {

    final ShareInputActivity activity;
    
    ShareInputEmoHideTask(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.mEmoView.hide();
    }

}
