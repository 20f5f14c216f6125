package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * The vote is still being posted: the dialog closes and the page waits.
 */
class VoteShareWaitListener implements DialogInterface.OnClickListener {
    final VoteShareActivity activity;

    VoteShareWaitListener(VoteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
