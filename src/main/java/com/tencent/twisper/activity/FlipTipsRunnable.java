package com.tencent.twisper.activity;

import android.widget.Toast;

import com.tencent.WBlog.R;

/**
 * Tells the user, on the home page, that a whisper card is swiped away to see the next.
 */
class FlipTipsRunnable implements Runnable {
    final TwisperHomePage activity;

    FlipTipsRunnable(TwisperHomePage activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, R.string.tw_home_flip_tips, Toast.LENGTH_LONG).show();
    }
}
