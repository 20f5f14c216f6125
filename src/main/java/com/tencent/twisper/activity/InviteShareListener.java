package com.tencent.twisper.activity;

import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells how sharing the invite code to the messenger went.
 */
class InviteShareListener implements IUiListener {
    final TWInviteCodeActivity activity;

    InviteShareListener(TWInviteCodeActivity activity) {
        this.activity = activity;
    }

    public void onComplete(Object response) {
        Toast.makeText(activity, R.string.share_finished, Toast.LENGTH_SHORT).show();
    }

    public void onError(UiError error) {
        Toast.makeText(activity, R.string.tw_share_failed, Toast.LENGTH_SHORT).show();
    }

    /** The user turned the share down; nothing is said. */
    public void onCancel() {
    }
}
