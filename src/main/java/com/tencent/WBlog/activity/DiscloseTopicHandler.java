package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, frees the pictures of the paused list view.
 */
class DiscloseTopicHandler extends Handler {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicHandler(DiscloseTopicPhotoMsgActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.mListView.resetStates();
    }

}
