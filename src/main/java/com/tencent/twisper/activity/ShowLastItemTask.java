package com.tencent.twisper.activity;

import android.view.View;

/**
 * Shows the around list's footer once a page is in.
 */
class ShowLastItemTask implements Runnable {
    final TWAroundActivity activity;

    ShowLastItemTask(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lastLinear.setVisibility(View.VISIBLE);
    }
}
