/*
 * Positive button of the block dialog. It reports a stat action, then asks the account manager to
 * black-list the shown account and keeps the returned value in mBlackReq.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import com.tencent.weibo.stat.StatReporter;

class BlockConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    BlockConfirmListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportAction(180, 1811);
        this.activity.mBlackReq = this.activity.mAccMgr.setBlackAccount(this.activity.mAccountResponse.account.id);
    }
}
