package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.input.IntPairListener;

class NewInputSizeListener implements IntPairListener {
    final MicroblogNewInput input;

    NewInputSizeListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    /**
     * Only the second value reaches the header; newValue is ignored.
     */
    @Override
    public void onChanged(int newValue, int value) {
        this.input.mHeader.setIndicatorColor(value);
    }
}
