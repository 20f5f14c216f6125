/*
 * Click listener that forwards a tap on the compose screen's right header button to
 * onHeaderRightBtnClick, ignoring the clicked view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HeaderRightClickListener implements View.OnClickListener {
    final MicroblogNewInput input;

    HeaderRightClickListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(View view) {
        this.input.onHeaderRightBtnClick();
    }
}
