package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;

class DraftSaveExitListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    DraftSaveExitListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    /**
     * Hands the message to the post manager, then finishes. When draftId is not -1, the caller
     * gets RESULT_DRAFT with draftAction 1 and the draft id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MicroblogAppInterface.getInstance().getPostMsgManager()
                .send(this.input.mCurrentMsg);
        if (this.input.mCurrentMsg.draftId == -1) {
            this.input.finish();
            return;
        }
        Intent it = new Intent();
        it.putExtra("draftAction", 1);
        it.putExtra("draftId",
                this.input.mCurrentMsg.draftId);
        this.input.setResult(MicroblogNewInput.RESULT_DRAFT, it);
        this.input.finish();
    }
}
