package com.tencent.WBlog.activity;

/**
 * Same steps as AccountDismissRunnableB, run through mApp.runOnUiThread when the update did not
 * succeed.
 */
class AccountDismissRunnableD implements Runnable {

    final AccountCallback callback;

    AccountDismissRunnableD(AccountCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
      callback.activity.progressShowing = false;
      callback.activity.dismissDialogInnternal(1);
      callback.activity.mHandler.sendEmptyMessage(0);
    }
}
