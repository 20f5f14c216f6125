package com.tencent.twisper.activity;

import android.view.View;

import com.tencent.WBlog.R;

/**
 * Shows the safe code tips of the home page; it hides them again when paused.
 */
class SafeCodeTipsRunnable implements Runnable {
    final TwisperHomePage activity;

    SafeCodeTipsRunnable(TwisperHomePage activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.code_tips).setVisibility(View.VISIBLE);
    }
}
