package com.tencent.twisper.activity;

import android.view.View;

/**
 * Swaps the text input of the write screen for the picture with its movable text.
 */
class ShowMoveTextRunnable implements Runnable {
    final TWWriteActivity activity;

    ShowMoveTextRunnable(TWWriteActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mInputLayout.setVisibility(View.GONE);
        activity.mMoveTextLayout.setVisibility(View.VISIBLE);
        activity.mMoveableTextView.requestLayout();
    }
}
