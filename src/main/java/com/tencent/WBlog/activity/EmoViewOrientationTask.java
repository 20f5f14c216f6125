/*
 * Runnable that prepares the emoji view for the current screen orientation. Portrait builds its
 * layout; any other orientation calls setupWithRecent(true) instead.
 */
package com.tencent.WBlog.activity;

import android.content.res.Configuration;

class EmoViewOrientationTask implements Runnable {
    final MicroblogNewInput input;

    EmoViewOrientationTask(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    /**
     * The orientation is read when the task runs, not when it is posted.
     */
    @Override
    public void run() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Every other value, including
        // undefined, takes the landscape path.
        if (this.input.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.input.mEmoView.inflateLayout();
        } else {
            this.input.mEmoView.setupWithRecent(true);
        }
    }
}
