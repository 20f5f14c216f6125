package com.tencent.twisper.activity;

/**
 * Shows the last chat message once the message just sent is laid out.
 */
class ScrollDelayTask implements Runnable {
    final TWChatActivity activity;

    ScrollDelayTask(TWChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mContentListView.setSelection(activity.mContentListView.getCount() - 1);
    }
}
