/*
 * Scrolls the user info list to its first row, then has the activity remove the back-to-top
 * button.
 */
package com.tencent.WBlog.activity;

class BackToTopRunnable implements Runnable {
    final UserInfoActivity activity;

    BackToTopRunnable(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        this.activity.mListView.setSelection(0);
        this.activity.removeBackTop();
    }
}
