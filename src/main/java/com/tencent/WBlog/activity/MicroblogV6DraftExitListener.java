/*
 * Leaves the V6 compose screen: the dialog is dismissed, the current message goes to the post
 * manager, and the caller is told about a stored draft through RESULT_DRAFT. Unlike the non-V6
 * exit listeners, it cancels no location request and does not call the draft manager.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;

class MicroblogV6DraftExitListener implements DialogInterface.OnClickListener {
    final MicroblogNewInputV6 input;

    MicroblogV6DraftExitListener(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MicroblogAppInterface.getInstance().getPostMsgManager()
                .send(this.input.mCurrentMsg);
        // draftId -1 finishes with no result. Otherwise the caller gets RESULT_DRAFT, draftAction 1 and
        // the id as a plain extra.
        if (this.input.mCurrentMsg.draftId == -1) {
            this.input.finish();
            return;
        }
        Intent it = new Intent();
        // Extras are put straight on the intent, so draftId stays a long extra.
        it.putExtra("draftAction", 1);
        it.putExtra("draftId",
                this.input.mCurrentMsg.draftId);
        this.input.setResult(MicroblogNewInputV6.RESULT_DRAFT, it);
        this.input.finish();
    }
}
