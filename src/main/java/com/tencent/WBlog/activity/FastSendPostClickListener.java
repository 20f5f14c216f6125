/*
 * Post button handler: it reports a click statistic with fixed codes, then asks the activity to
 * post the message.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class FastSendPostClickListener implements android.view.View.OnClickListener {
    final FastSendActivity activity;

    FastSendPostClickListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The statistic is sent before posting starts.
        StatReporter.reportClick(0x12c, 2808);
        activity.postMsg();
    }
}
