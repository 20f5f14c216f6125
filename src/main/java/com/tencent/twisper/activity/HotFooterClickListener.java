package com.tencent.twisper.activity;

import android.view.View;

/**
 * The footer of the hot list: a tap loads the next page unless one is loading or all are in.
 */
class HotFooterClickListener implements View.OnClickListener {
    final TWHotWisperActivity activity;

    HotFooterClickListener(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.isLoading && !activity.isLoadAllData) {
            activity.isLoading = true;
            new HotLoadMoreRunnable(activity).run();
        }
    }
}
