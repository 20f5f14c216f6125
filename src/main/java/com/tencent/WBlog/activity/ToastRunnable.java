/*
 * Holds a fixed text and shows it through the user info screen's toast method when the runnable is
 * executed.
 */
package com.tencent.WBlog.activity;

class ToastRunnable implements Runnable {
    final UserInfoActivity activity;
    final String msg;

    ToastRunnable(UserInfoActivity activity2, String msg2) {
        this.activity = activity2;
        this.msg = msg2;
    }

    @Override
    public void run() {
        this.activity.toast(this.msg);
    }
}
