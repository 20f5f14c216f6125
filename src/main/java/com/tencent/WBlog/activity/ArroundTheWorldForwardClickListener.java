/*
 * Click handler for the forward button in the message gallery: it reports a statistics page event,
 * then asks the activity to forward the current message.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class ArroundTheWorldForwardClickListener implements View.OnClickListener {
    final ArroundTheWorldMsgGalleryActivity activity;

    ArroundTheWorldForwardClickListener(ArroundTheWorldMsgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportPage(activity, 9054);
        activity.forwardToMsg();
    }

}
