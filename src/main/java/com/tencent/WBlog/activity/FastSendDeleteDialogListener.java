/*
 * Handles a choice in a quick send dialog; only item 0 acts, and every other choice returns
 * without effect.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.stat.StatReporter;

class FastSendDeleteDialogListener implements DialogInterface.OnClickListener {
    final FastSendActivity activity;

    FastSendDeleteDialogListener(FastSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        switch (which)
        {
        default:
            return;
        case 0:
            // Item 0 trims the extra text, saves the message as a draft and reports click
            // 300/2813. It then clears bSave and the current post before closing the screen.
            activity.mCurrentMsg.deleteMoreText();
            MicroblogAppInterface.getInstance().getDraftManager().saveDraft(activity.mCurrentMsg);
            StatReporter.reportClick(300, 2813);
            activity.bSave = false;
            activity.mApp.getPostMsgManager().clearCurrentItem();
            activity.finish();
        }
    }
}
