/*
 * Confirm-button handler for the login prompt: it records a click statistic, then opens the login
 * screen with the context captured when the prompt was built.
 */
package com.tencent.WBlog.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

/** 按确认转到登录操作 **/
final class UnloginConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    UnloginConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportClick(320, 3415);
        IntentUtils.openLogin(context, true, false, "");
    }
}
