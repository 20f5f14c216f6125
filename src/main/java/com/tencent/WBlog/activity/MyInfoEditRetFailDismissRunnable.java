package com.tencent.WBlog.activity;

/**
 * Same steps as MyInfoEditNoAccountDismissRunnable, run through mApp.postToMain when ret is
 * nonzero.
 */
class MyInfoEditRetFailDismissRunnable implements Runnable {

    final AccountCallback callback;

    MyInfoEditRetFailDismissRunnable(AccountCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
      callback.activity.progressShowing = false;
      callback.activity.dismissDialogInnternal(1);
      callback.activity.mHandler.sendEmptyMessage(0);
    }
}
