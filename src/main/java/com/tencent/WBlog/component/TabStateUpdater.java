package com.tencent.WBlog.component;

import android.os.Message;

class TabStateUpdater implements Runnable {
    final MicroBlogHeaderTab owner;

    TabStateUpdater(MicroBlogHeaderTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With the home-tab order switched the first tab view shows the own timeline, so the dot
        // goes there, as updateTabText moves it.
        boolean isUpdates = owner.app.getPreferenceStore().isHomePageTabIndexChanged();

        // Message.obtain takes a message from the shared pool.
        Message msg = Message.obtain();
        // 256: update the red dots
        msg.what = 256;
        // arg1 1 shows recRedDot and 2 shows myRedDot. The handler ignores any other value.
        if (isUpdates) {
            msg.arg1 = 1;
            owner.handler.sendMessage(msg);
        } else {
            msg.arg1 = 2;
            owner.handler.sendMessage(msg);
        }
    }
}
