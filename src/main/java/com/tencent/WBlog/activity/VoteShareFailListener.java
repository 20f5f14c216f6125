package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * The vote could not be posted, so there is nothing to share: the page closes.
 */
class VoteShareFailListener implements DialogInterface.OnClickListener {
    final VoteShareActivity activity;

    VoteShareFailListener(VoteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
