/*
 * Dialog click handler that calls delAccount on the owning AccountMgrActivity, whichever button
 * index it receives.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DelAccountDialogListener implements android.content.DialogInterface.OnClickListener {
    final AccountMgrActivity activity;
    DelAccountDialogListener(AccountMgrActivity activity2) {
        this.activity = activity2;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.delAccount();
    }

}
