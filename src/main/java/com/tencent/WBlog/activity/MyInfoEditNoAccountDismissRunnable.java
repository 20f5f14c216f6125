/*
 * Posted to the main thread when the update reply has no account: clears progressShowing,
 * dismisses dialog 1 and sends an empty message 0 to the activity's mHandler.
 */
package com.tencent.WBlog.activity;

class MyInfoEditNoAccountDismissRunnable implements Runnable {

    final AccountCallback callback;

    MyInfoEditNoAccountDismissRunnable(AccountCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
      callback.activity.progressShowing = false;
      callback.activity.dismissDialogInnternal(1);
      callback.activity.mHandler.sendEmptyMessage(0);
    }
}
