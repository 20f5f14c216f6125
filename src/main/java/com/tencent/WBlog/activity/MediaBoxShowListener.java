/*
 * Dialog handler that opens the media box on the full compose layout. When the box is not already
 * visible, it first hides the emoji view and the soft keyboard, then shows the box. In the simple
 * layout it does nothing.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.WBlog.utils.InputMethodUtils;

class MediaBoxShowListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    MediaBoxShowListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.input.usingSimpleLayout && this.input.mMediaBox.getVisibility() != View.VISIBLE) {
            this.input.setEmoViewGone();
            InputMethodUtils.hideSoftInput(
                    this.input.mContext, this.input.mEtContent);
            this.input.mMediaBox.setVisibility(View.VISIBLE);
        }
    }
}
