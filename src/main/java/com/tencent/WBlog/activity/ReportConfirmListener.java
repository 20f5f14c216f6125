/*
 * Confirm button of the user info screen's report dialog: sends a report on the user's avatar and
 * keeps the request sequence.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import com.tencent.WBlog.protocol.ParameterEnums;

class ReportConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    ReportConfirmListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Payload "account|avatar url"; the reply is matched in mReportList.
        String account = this.activity.mAccountResponse != null ? this.activity.mAccountResponse.account.id : this.activity.mUser.title;
        // mHeadUrlList must hold at least one url, or get(0) throws.
        String payload = account + "|" + this.activity.mHeadUrlList.get(0);
        int seq = this.activity.mApp.getMessageManager().informSomething(payload.getBytes(), ParameterEnums.InformType.USER_ICON);
        // A zero or negative sequence is not kept, so mReportList holds only positive request
        // sequences.
        if (seq > 0) {
            this.activity.mReportList.add(Integer.valueOf(seq));
        }
    }
}
