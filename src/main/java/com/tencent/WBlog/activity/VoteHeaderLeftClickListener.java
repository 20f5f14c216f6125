/*
 * Click listener that forwards a tap on the vote screen's left header button to
 * onVoteHeaderLeftBtnClick, ignoring the clicked view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class VoteHeaderLeftClickListener implements View.OnClickListener {
    final MicroblogNewInput input;

    VoteHeaderLeftClickListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(View view) {
        this.input.onVoteHeaderLeftBtnClick();
    }
}
