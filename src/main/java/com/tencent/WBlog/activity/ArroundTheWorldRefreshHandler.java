package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class ArroundTheWorldRefreshHandler extends Handler {
    
    final ArroundTheWorldMsgGalleryActivity activity;

    ArroundTheWorldRefreshHandler(ArroundTheWorldMsgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message frees the pictures of the paused gallery; what and obj are ignored.
        activity.mListView.resetStates();
    }
}
