/*
 * Handles the choice to keep the message as a draft when leaving the compose screen. Under low
 * memory it does not save at once; instead it opens a yes/no confirm dialog whose two listeners
 * reach back through this object for input and saveDraft. Otherwise it saves, optionally starts
 * the vote picture editor, and finishes.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.MemoryUtils;

class DraftSaveDialogListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;
    final boolean saveDraft;

    DraftSaveDialogListener(MicroblogNewInput microblogNewInput, boolean saveDraft) {
        this.input = microblogNewInput;
        this.saveDraft = saveDraft;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The low-memory branch returns without saving or finishing. The dialog's buttons carry on
        // from here: yes saves the draft, and no deletes the picture files of a never-stored
        // message.
        if (MemoryUtils.isLowMemory(this.input.mApp
                .getApplicationContext())) {
            DialogUtils
                    .showConfirmDialog(
                            this.input.mContext,
                            0,
                            this.input
                                    .getText(R.string.dialog_lowmem_tips_title),
                            this.input
                                    .getText(R.string.dialog_lowmem_tips),
                            this.input
                                    .getText(R.string.dialog_yes),
                            this.input
                                    .getText(R.string.dialog_no),
                            new DraftSaveConfirmListener(this),
                            new DraftDeleteListener(this));
            return;
        }
        this.input.saveDrafe();
        if (this.saveDraft) {
            this.input.startVotePicEditActivity(null);
        }
        this.input.finish();
    }
}
