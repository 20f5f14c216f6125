/*
 * Negative choice of the low-memory dialog that DraftSaveDialogListener builds: the draft is
 * dropped instead of saved, then the same optional editor start and finish as a save follow.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.utils.FileUtils;

class DraftDeleteListener implements DialogInterface.OnClickListener {
    final DraftSaveDialogListener parent;

    DraftDeleteListener(DraftSaveDialogListener draftSaveDialogListener) {
        this.parent = draftSaveDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a message never stored as a draft (draftId -1) has its thumbnail and upload picture
        // files deleted. A stored draft keeps its files.
        if (this.parent.input.mCurrentMsg.draftId == -1) {
            FileUtils.deleteFiles(this.parent.input.mCurrentMsg.picThumbnailPaths);
            FileUtils.deleteFiles(this.parent.input.mCurrentMsg.picUploadPath);
        }
        if (this.parent.saveDraft) {
            this.parent.input.startVotePicEditActivity(null);
        }
        this.parent.input.finish();
    }
}
