package com.tencent.twisper.activity;

import android.view.View;

/**
 * The footer of the around list: a tap loads the next page unless one is loading or all are in.
 */
class AroundLastItemClickListener implements View.OnClickListener {
    final TWAroundActivity activity;

    AroundLastItemClickListener(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.isLoading && !activity.isLoadAllData) {
            activity.isLoading = true;
            new LoadMoreTask(activity).run();
        }
    }
}
