package com.tencent.twisper.activity;

import android.view.View;

import com.tencent.WBlog.R;

/**
 * Shows the home page's error view after a failed load; resuming the page hides it.
 */
class ErrorViewRunnable implements Runnable {
    final TwisperHomePage activity;

    ErrorViewRunnable(TwisperHomePage activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.tw_error_refresh).setVisibility(View.VISIBLE);
    }
}
