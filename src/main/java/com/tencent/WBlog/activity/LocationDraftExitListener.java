/*
 * Leaves the compose screen after cancelling its pending location request and handing the current
 * message to the post manager. A stored draft is also written back through the draft manager
 * before the screen closes with a RESULT_DRAFT result.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;

class LocationDraftExitListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    LocationDraftExitListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancellation comes before the send, so the location request tied to locationSeq is
        // stopped whichever branch follows.
        MicroblogAppInterface.getInstance().getLocationManager2()
                .cancelRequest(this.input.locationSeq);
        MicroblogAppInterface.getInstance().getPostMsgManager()
                .send(this.input.mCurrentMsg);
        // draftId -1 finishes with no result. Otherwise the forward manager gets the message, and
        // the caller gets RESULT_DRAFT with draftAction 1.
        if (this.input.mCurrentMsg.draftId == -1) {
            this.input.finish();
            return;
        }
        this.input.mApp.getDraftManager().updateDraft(
                this.input.mCurrentMsg);
        Intent it = new Intent();
        // draftAction goes in as an int and draftId as a long, both inside one Bundle added to the
        // result intent.
        Bundle bundle = new Bundle();
        bundle.putInt("draftAction", 1);
        bundle.putLong("draftId",
                this.input.mCurrentMsg.draftId);
        it.putExtras(bundle);
        this.input.setResult(MicroblogNewInput.RESULT_DRAFT, it);
        this.input.finish();
    }
}
