/*
 * Maps a conversation dialog's attach choices to pickers: the camera choice opens photo processing
 * and the photo choice opens a single-image selector for the conversation activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;

class ConversationActionCallback extends ActionCallback {

    final BaseConversationActivity activity;

    ConversationActionCallback(BaseConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraClicked() {
        MessageOpener.openPhotoProcess(activity, 2);
    }

    @Override
    public void onPhotoClicked() {
        IntentUtils.openPicMultiSelectSingle(activity,
                (byte) 1, 1, 2);
    }
}
