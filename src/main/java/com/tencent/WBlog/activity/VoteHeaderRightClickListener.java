/*
 * Click listener that forwards a tap on the vote screen's right header button to
 * onVoteHeaderRightBtnClick, ignoring the clicked view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class VoteHeaderRightClickListener implements View.OnClickListener {
    final MicroblogNewInput input;

    VoteHeaderRightClickListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(View view) {
        this.input.onVoteHeaderRightBtnClick();
    }
}
