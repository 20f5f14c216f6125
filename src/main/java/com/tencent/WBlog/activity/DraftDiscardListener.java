/*
 * Discards the message being composed. It records a click statistic, removes the local picture
 * files when the message is not a stored draft, optionally opens the vote picture editor, and
 * finishes the screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.utils.FileUtils;
import com.tencent.weibo.stat.StatReporter;

class DraftDiscardListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;
    final boolean saveDraft;

    DraftDiscardListener(MicroblogNewInput microblogNewInput, boolean saveDraft) {
        this.input = microblogNewInput;
        this.saveDraft = saveDraft;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportClick(280, 2822);
        if (this.input.mCurrentMsg.draftId == -1) {
            FileUtils
                    .deleteFiles(this.input.mCurrentMsg.picThumbnailPaths);
            FileUtils
                    .deleteFiles(this.input.mCurrentMsg.picUploadPath);
        }
        // saveDraft is fixed at construction. When it is true, the vote picture editor is started
        // with a null argument before finish() is called.
        if (this.saveDraft) {
            this.input.startVotePicEditActivity(null);
        }
        this.input.finish();
    }
}
