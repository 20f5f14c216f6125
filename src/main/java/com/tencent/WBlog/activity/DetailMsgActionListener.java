package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.WBlog.dialog.DialogItemClickBase;

/**
 * List dialog for another user's comment: 0 profile, 1 repost, 2 comment, 3 delete (with the
 * right to delete others' messages) or report, 4 cancel. The target is listClickedMsg.
 */
class DetailMsgActionListener extends DialogItemClickBase {
    final MessageDetailActivity activity;

    DetailMsgActionListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleSelection(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            activity.gotoUserInfoActivity(activity.listClickedMsg);
            break;
        case 1:
            activity.rebrocastMsg(activity.listClickedMsg);
            break;
        case 2:
            activity.commentMsg(activity.listClickedMsg);
            break;
        case 3:
            if (activity.canDelNotOri()) {
                activity.vipInformDelete(activity.listClickedMsg);
            } else {
                activity.normalReport(activity.listClickedMsg);
            }
            break;
        default:
            dialog.dismiss();
            break;
        }
    }
}
