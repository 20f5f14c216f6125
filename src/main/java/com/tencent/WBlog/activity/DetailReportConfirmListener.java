/*
 * Holds one message and its detail screen so that, once the user confirms the report dialog, the
 * report screen opens for that message; the button pressed is not checked.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Confirmed report: opens the report screen for the message.
 */
class DetailReportConfirmListener implements DialogInterface.OnClickListener {
    final MessageDetailActivity activity;
    final MsgItem msg;

    DetailReportConfirmListener(MessageDetailActivity activity, MsgItem msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.openReport(activity, msg);
    }
}
