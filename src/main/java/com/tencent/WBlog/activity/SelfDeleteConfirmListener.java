/*
 * Confirm button of the dialog for deleting the user's own message on the detail screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

/**
 * Confirmed deletion of the user's own message; without a network only a toast shows.
 */
class SelfDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageDetailActivity activity;
    final MsgItem msg;

    SelfDeleteConfirmListener(MessageDetailActivity activity, MsgItem msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Connectivity is checked when the button is pressed, not when the dialog is built.
        if (!NetworkUtils.isNetworkAvailable()) {
            // The toast uses the application context and passes true as its last flag.
            WBlogUtils.showResToastIf(activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else {
            // deleteMessage receives the msg captured when the dialog was built, not the
            // activity's current listClickedMsg.
            activity.deleteMessage(msg);
        }
    }
}
