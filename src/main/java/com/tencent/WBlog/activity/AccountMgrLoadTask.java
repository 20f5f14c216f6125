/*
 * Runnable that reads the account manager's logged-in account list, appends it to the activity's
 * accounts list and hands that list to the activity's adapter.
 */
package com.tencent.WBlog.activity;

import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.List;

class AccountMgrLoadTask implements Runnable {
    final AccountMgrActivity activity;

    AccountMgrLoadTask(AccountMgrActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        List<AccountInfo> localAccounts = this.activity.mApp.getAccountManager().getLoginAccountList();
        // A null or empty result leaves both the activity's list and the adapter untouched.
        if (localAccounts != null && localAccounts.size() > 0) {
            this.activity.accounts.addAll(localAccounts);
            this.activity.mAdapter.setAccounts(this.activity.accounts);
        }
    }
}
