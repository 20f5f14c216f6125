/*
 * Click listener that forwards a tap on the compose screen's left header button to
 * onHeaderLeftBtnClick, ignoring the clicked view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HeaderLeftClickListener implements View.OnClickListener {
    final MicroblogNewInput input;

    HeaderLeftClickListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(View view) {
        this.input.onHeaderLeftBtnClick();
    }
}
