package com.tencent.WBlog.activity;

class ShowEmoViewTask implements Runnable {
    final MicroblogNewInputV6 input;

    ShowEmoViewTask(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void run() {
        // mEditBox.n() runs before the emoji view is made visible (0 is View.VISIBLE).
        this.input.mEditBox.n();
        this.input.mEmoView.setVisibility(0);
    }
}
