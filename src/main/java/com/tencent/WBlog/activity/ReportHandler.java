/*
 * Handler that applies report lists sent as what-256 messages to the report screen's list; other
 * codes, and any message arriving while the activity is finishing, are dropped.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.adapter.ReportAdapter;

import java.util.List;

class ReportHandler extends Handler {
    final ReportActivity activity;

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            default:
                return;

            case 256: 
                List list = (List) msg.obj;
                if (list != null && list.size() > 0) {
                    // The adapter is created and attached for the first non-empty list and only
                    // given new items after that, so a cached list and a later server list share
                    // one adapter.
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new ReportAdapter(list);
                        activity.mListView.setAdapter(activity.mAdapter);
                    } else {
                        activity.mAdapter.setItems(list);
                    }
                    activity.updateState(1);
                    activity.hasLoadCacheData = true;
                }
                return;
        }
    }

    ReportHandler(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
