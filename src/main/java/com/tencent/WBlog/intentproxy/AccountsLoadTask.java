/*
 * Retries the account load once after a delay: with no logged-in accounts it opens the login
 * screen, otherwise it fills the list, and in both cases it then hides the loading view.
 */
package com.tencent.WBlog.intentproxy;

 class AccountsLoadTask implements Runnable {
  final TencentSSOAuthIntent intent;
  AccountsLoadTask(TencentSSOAuthIntent intent){
    this.intent = intent;
  }
  @Override
  public void run() {
      intent.accounts = intent.mApp.getAccountManager().getLoginAccountList();
      if (intent.accounts == null || intent.accounts.size() == 0) {
          intent.gotoLogin();
      } else {
          intent.mAdatper.setAccounts(intent.accounts);
      }
      intent.showProgress(false);
      
  }
}
