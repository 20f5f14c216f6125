/*
 * Opens the message list for the current disclose topic when clicked. It reads the topic's title,
 * intro, id and message count from the explosion news plaza manager, logs them on debug builds and
 * records a click statistic. It then passes the values to IntentUtils with the ALL message type.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.stat.StatReporter;

class DiscloseWindowTopicClickListener implements View.OnClickListener {
    final DiscloseWindowView owner;

    DiscloseWindowTopicClickListener(DiscloseWindowView discloseWindowView) {
        this.owner = discloseWindowView;
    }

    @Override
    public void onClick(View view) {
        // The values are read on each click, so the list opens with whatever topic the manager
        // holds at that moment.
        String title = owner.appInterface.getExplosionNewsPlazaManager().getTopicTitle();
        String intro = owner.appInterface.getExplosionNewsPlazaManager().getTopicIntro();
        int topicId = owner.appInterface.getExplosionNewsPlazaManager().getTopicId();
        int msgAmount = owner.appInterface.getExplosionNewsPlazaManager().getTopicMsgAmount();

        // Outside debug builds, the log string is never built.
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("DiscloseWindowView",
                    "[addSpecialMsgItem onClick] title:" + title + " intro:" + intro + " topicId:"
                            + topicId + " msgAmount:" + msgAmount);
        }
        StatReporter.reportClick(390, 5086);
        IntentUtils.openDiscloseTopicMsgs(owner.context,
                ParameterEnums.ExplosionTopicMsgType.ALL, topicId, title, intro, msgAmount);
    }
}
