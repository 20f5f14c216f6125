/*
 * Runnable that flips the stored home-tab flag, tells uiHandler to update the header (258) and
 * then rebuild and switch pages (257), and reports the new value to the boss manager.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

class HomeToggleTask implements Runnable {
    final HomeMsgListActivity activity;

    HomeToggleTask(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        boolean cur_include_weibo = this.activity.mApp.getPreferenceStore().isHomePageTabIndexChanged();
        this.activity.mApp.getPreferenceStore().setHomePageTabIndexChanged(!cur_include_weibo);
        Message msg1 = Message.obtain();
        msg1.what = 258;
        msg1.obj = Boolean.valueOf(!cur_include_weibo);
        this.activity.uiHandler.sendMessage(msg1);
        Message msg0 = Message.obtain();
        msg0.what = 257;
        // The 200 ms delay queues the pager rebuild behind the header update that was sent just
        // before it.
        this.activity.uiHandler.sendMessageDelayed(msg0, 200);
        this.activity.mApp.getBossManager().reportClickSwitch(!cur_include_weibo);
    }
}
