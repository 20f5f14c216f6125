package com.tencent.WBlog.activity;

/**
 * Same steps as MyInfoEditNoAccountDismissRunnable, run through mApp.postToMain when the update
 * did not succeed.
 */
class MyInfoEditUpdateFailDismissRunnable implements Runnable {

    final AccountCallback callback;

    MyInfoEditUpdateFailDismissRunnable(AccountCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
      callback.activity.progressShowing = false;
      callback.activity.dismissDialogInnternal(1);
      callback.activity.mHandler.sendEmptyMessage(0);
    }
}
