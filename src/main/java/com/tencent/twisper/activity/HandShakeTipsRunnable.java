package com.tencent.twisper.activity;

import android.widget.Toast;

import com.tencent.WBlog.R;

/**
 * Tells the user, on the home page, that shaking the phone brings new whispers.
 */
class HandShakeTipsRunnable implements Runnable {
    final TwisperHomePage activity;

    HandShakeTipsRunnable(TwisperHomePage activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, R.string.tw_home_shake_tips, Toast.LENGTH_LONG).show();
    }
}
