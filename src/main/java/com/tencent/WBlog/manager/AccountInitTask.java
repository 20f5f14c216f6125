/*
 * Runs AccountManager2.onAccountReady as a Runnable for another thread; any Exception it throws is
 * logged under the wbsocket tag and goes no further.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.utils.DebugLog;

class AccountInitTask implements Runnable {
    final AccountManager2 manager;

    AccountInitTask(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.onAccountReady();
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("wbsocket", "InitManager failed to initByOtherThread...", e);
        }
    }
}
