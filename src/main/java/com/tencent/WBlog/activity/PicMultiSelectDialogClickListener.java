/*
 * Handles the choice in the video source dialog. Item 0 records a new video and item 1 picks an
 * existing one, both launched from the activity's context.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.WBlogUtils;

class PicMultiSelectDialogClickListener implements DialogInterface.OnClickListener {
    final PicMultiSelectActivity activity;

    PicMultiSelectDialogClickListener(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // While a video is still uploading, any choice only shows a toast, and no capture or
        // picker is launched.
        if (MicroblogAppInterface.getInstance().getPostMsgManager().hasVideoInUpload()) {
            WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(),
                    R.string.toast_video_uploading, true);
        } else {
            switch (which) {
            case 0:
                // mContext must be an Activity for this cast to succeed.
                MessageOpener.captureVideo((Activity) activity.mContext);
                break;
            case 1:
                MessageOpener.pickVideo((Activity) activity.mContext);
                break;
            default:
                break;
            }
        }
    }
}
