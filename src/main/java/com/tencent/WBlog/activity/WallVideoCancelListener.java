package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * "Delete video" of the wall dialog: the button bar's message 1052 drops the video, and the post
 * waits for a picture.
 */
class WallVideoCancelListener implements DialogInterface.OnClickListener {
    final MicroblogNewInputV6 input;

    WallVideoCancelListener(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.input.mButtonBar.showVideoPicker();
    }
}
