/*
 * Runnable that collects the recent image paths under path, stores the list through the account
 * manager's setUserNames, and then signals picHandler with what 1. The list is stored before the
 * signal, so a handler that reads it sees the new list.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.graphic.ImageUtils;

class PicLoadTask implements Runnable {
    final MicroblogNewInput input;
    final String path;

    PicLoadTask(MicroblogNewInput microblogNewInput, String str) {
        this.input = microblogNewInput;
        this.path = str;
    }

    @Override
    public void run() {
        this.input.mApp.getAccountManager2().setUserNames(
                ImageUtils.listRecentImagePaths(this.path));
        this.input.picHandler.sendEmptyMessage(1);
    }
}
