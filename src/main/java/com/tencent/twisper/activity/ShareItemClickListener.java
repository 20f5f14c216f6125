package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * The choices of the invite code's share dialog, in the order of tw_share_action: chat, moments,
 * messenger, microblog, copy.
 */
class ShareItemClickListener implements DialogInterface.OnClickListener {
    final TWInviteCodeActivity activity;

    ShareItemClickListener(TWInviteCodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.shareToWx(true);
                break;
            case 1:
                activity.shareToWx(false);
                break;
            case 2:
                activity.shareToQQ();
                break;
            case 3:
                activity.shareToWB();
                break;
            default:
                activity.onClickCopy(null);
                break;
        }
    }
}
