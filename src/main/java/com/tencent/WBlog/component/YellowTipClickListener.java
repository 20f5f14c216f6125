/*
 * Click listener for a yellow tip in MicroblogBottomTip. It forwards to the tip's link when one is
 * set, then reports the click according to actionType.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.stat.StatReporter;

class YellowTipClickListener implements View.OnClickListener {
    final String linkUrl;
    final int actionType;
    final MicroblogBottomTip owner;

    YellowTipClickListener(MicroblogBottomTip owner, String linkUrl, int actionType) {
        this.owner = owner;
        this.linkUrl = linkUrl;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        // The link is followed for every actionType, before any reporting; a null link only skips
        // the forward.
        if (linkUrl != null) {
            IntentUtils.forwardWithParam(owner.context, linkUrl, null);
        }

        // 2 reports the feed tip click and 3 the message tip click. 100 only reports exposure for taskId with 4. Other types do
        // nothing more.
        if (actionType == 2) {
            owner.tipListener.onThirdAction();
        } else if (actionType == 3) {
            owner.tipListener.onFourthAction();
        } else {
            // taskId is read from the owner at click time, not stored in this listener, so it
            // reflects whatever tip the owner holds when the tap happens.
            if (actionType == 100) {
                StatReporter.reportExposure(owner.taskId, 4);
                if (DeviceInfo.isDebugBuild()) {
                    DebugLog.logDebug("YellowTips", "rambo YELLOW_TIPS_CLICK, taskId=" + owner.taskId);
                }
            }
        }
    }
}
