package com.tencent.twisper.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.MessageOpener;

/**
 * The choices of the chat's picture dialog: take a photo, pick one, or cancel. The chosen picture
 * comes back to the chat as RESULT_GET_PHOTO.
 */
class GetPhotoDialogListener implements DialogInterface.OnClickListener {
    final TWChatActivity activity;

    GetPhotoDialogListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            MessageOpener.openPhotoProcess(activity, TWChatActivity.RESULT_GET_PHOTO);
        } else if (which == 1) {
            IntentUtils.openPicMultiSelectSingle(activity, (byte) 1, 1, TWChatActivity.RESULT_GET_PHOTO);
        } else {
            dialog.dismiss();
        }
    }
}
