package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class ButtonBarHideListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    ButtonBarHideListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; only the video is removed from the button bar.
        this.input.mButtonBar.sendVideoMessage();
    }
}
