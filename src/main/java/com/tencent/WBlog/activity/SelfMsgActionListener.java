/*
 * List dialog handler on the detail screen that turns a row choice into an action on the comment
 * the user tapped.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.WBlog.dialog.DialogItemClickBase;

/**
 * List dialog for the user's own comment: 0 repost, 1 comment, 2 delete, 3 cancel. The target is
 * listClickedMsg.
 */
class SelfMsgActionListener extends DialogItemClickBase {
    final MessageDetailActivity activity;

    SelfMsgActionListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleSelection(DialogInterface dialog, int which) {
        // which is the row index. Rows 0 to 2 read listClickedMsg at selection time, so it must be
        // set before the dialog is shown.
        switch (which) {
        case 0:
            activity.rebrocastMsg(activity.listClickedMsg);
            break;
        case 1:
            activity.commentMsg(activity.listClickedMsg);
            break;
        case 2:
            activity.selfDelete(activity.listClickedMsg);
            break;
        // Row 3, and any index outside 0 to 2, only dismisses the dialog.
        default:
            dialog.dismiss();
            break;
        }
    }
}
