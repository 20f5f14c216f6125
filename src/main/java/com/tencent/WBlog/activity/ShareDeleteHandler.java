/*
 * Handles messages on the given looper for a share activity; message 256 builds and shows a delete
 * confirmation dialog whose confirm button runs DeleteCallback. Other message codes are ignored.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;

class ShareDeleteHandler extends Handler {

    final BaseShareActivity activity;

    ShareDeleteHandler(BaseShareActivity param, Looper looper) {
        super(looper);
        this.activity = param;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages arriving while the activity is finishing are dropped, so no dialog is shown on
        // a closing window.
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 256: {
                long id = ((Long) msg.obj).longValue();
                // The new dialog is kept in cDialog, replacing any earlier reference.
                activity.cDialog = new ConfirmDialog(activity, R.style.MyDialogBg,
                        (byte) 3);
                activity.cDialog.show();
                String content = activity.getResources().getString(
                        R.string.dialog_delete_message);
                activity.cDialog.setTipsText(content);
                String delete = activity.getResources().getString(R.string.microblog_draft_del);
                activity.cDialog.setConfirmText(delete);
                // The callback gets this handler, through which it reaches the activity and its
                // msgItem.
                activity.cDialog.setListener(new DeleteCallback(this));
            }
            break;
            default:
                break;
        }
    }
}
