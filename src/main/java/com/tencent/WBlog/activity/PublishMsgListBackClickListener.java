/*
 * Handles the back button on the published-message list. It reports a click statistic and then
 * finishes the activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class PublishMsgListBackClickListener
    implements android.view.View.OnClickListener
{

    final PublishMsgListActivity activity;

    @Override
    public void onClick(View v)
    {
        // The statistic is sent before finish so it is recorded even as the screen closes.
        StatReporter.reportClick(190, 9051);
        activity.finish();
    }

    PublishMsgListBackClickListener(PublishMsgListActivity publishmsglistactivity)
    {
        super();
        activity = publishmsglistactivity;
    }
}
