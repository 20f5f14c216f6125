package com.tencent.WBlog.activity;

import android.view.View;

class ShowEmoViewTask implements Runnable {
    final MicroblogNewInputV6 input;

    ShowEmoViewTask(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void run() {
        // The location views are folded into the image area before the emoji view is made visible;
        // showKeyBoardLater reverses this.
        this.input.mEditBox.refreshLocationViews();
        this.input.mEmoView.setVisibility(View.VISIBLE);
    }
}
