/*
 * Exits the compose screen after handing the current message to the post manager. The pending
 * location request is cancelled first, and a stored draft is also written back and reported to the
 * caller as a RESULT_DRAFT result.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;

class DraftExitListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    DraftExitListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling by locationSeq stops the location request the compose screen started, and it
        // does so before the message is handed off.
        MicroblogAppInterface.getInstance().getLocationManager2()
                .cancelRequest(this.input.locationSeq);
        MicroblogAppInterface.getInstance().getPostMsgManager()
                .send(this.input.mCurrentMsg);
        // draftId -1 finishes with no result. Otherwise the forward manager is called before
        // RESULT_DRAFT is set.
        if (this.input.mCurrentMsg.draftId == -1) {
            this.input.finish();
            return;
        }
        this.input.mApp.getDraftManager().updateDraft(
                this.input.mCurrentMsg);
        // The extras travel inside a Bundle: draftAction is put as an int with value 1 and draftId
        // as a long, so the caller must read them with those types.
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("draftAction", 1);
        bundle.putLong("draftId",
                this.input.mCurrentMsg.draftId);
        it.putExtras(bundle);
        this.input.setResult(MicroblogNewInput.RESULT_DRAFT, it);
        this.input.finish();
    }
}
