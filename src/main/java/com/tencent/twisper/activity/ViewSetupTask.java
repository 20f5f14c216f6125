package com.tencent.twisper.activity;

/**
 * Builds the chat's emo panel once the screen is laid out.
 */
class ViewSetupTask implements Runnable {
    final TWChatActivity activity;

    ViewSetupTask(TWChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.initEmoLayout();
    }
}
