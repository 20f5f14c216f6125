/*
 * Updates a PicItemView's download overlay on the looper it was given. Message 256 carries a
 * percent in arg1 and optional byte counts in obj. From 0 to 99 it shows the overlay and sets the
 * bar unless the item is closed, and when counts are present it also writes a downloaded/total
 * line. At 100 or more it hides everything. Message 257 shows a toast from a string resource.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class ProgressHandler extends Handler {
    final PicItemView owner;

    ProgressHandler(PicItemView picItemView, Looper looper) {
        super(looper);
        this.owner = picItemView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 256:
                int progress = message.arg1;
                ProgressInfo progressInfo = (ProgressInfo)message.obj;
                // Negative progress matches neither branch and changes nothing.
                if (progress >= 0 && progress < 100) {
                    if (owner.closed) {
                        owner.progressView.setVisibility(View.GONE);
                        owner.closeButton.setVisibility(View.GONE);
                        owner.progressText.setVisibility(View.GONE);
                    } else {
                        owner.closeButton.setVisibility(View.VISIBLE);
                        owner.progressView.setVisibility(View.VISIBLE);
                        owner.progressText.setVisibility(View.VISIBLE);
                        owner.progressView.setProgress(progress);
                    }
                    // An update without byte counts stops after the bar and leaves the text as it
                    // was.
                    if (progressInfo == null) {
                        return;
                    }
                    if (owner.closed) {
                        owner.progressText.setVisibility(View.GONE);
                    } else {
                        owner.progressText.setVisibility(View.VISIBLE);
                        String total = WBlogUtils.formatByteSize((long) progressInfo.totalBytes);
                        String downloaded = WBlogUtils.formatByteSize((long) progressInfo.downloadedBytes);
                        // The text is the downloading string, then the formatted downloaded size,
                        // a slash, and the formatted total.
                        String str = owner.getResources().getString(R.string.new_pic_activity_str_downloading) + downloaded + "/" + total;
                        owner.progressText.setText(str);
                    }
                } else if (progress >= 100) {
                    owner.progressView.setVisibility(View.GONE);
                    owner.progressText.setVisibility(View.GONE);
                    owner.closeButton.setVisibility(View.GONE);
                }
                break;
            case 257:
                String str = owner.getResources().getString(R.string.private_msg_get_audio_fail);
                owner.showToast(str);
                break;
        }
    }
}
