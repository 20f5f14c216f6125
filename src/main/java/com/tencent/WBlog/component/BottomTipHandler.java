/*
 * Handler for a MicroblogBottomTip: message 1 starts the animated hide, and any other message code
 * is ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

class BottomTipHandler extends Handler {
    final MicroblogBottomTip owner;

    BottomTipHandler(MicroblogBottomTip owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hide with animation
            case 1:
                if (DeviceInfo.isDebugBuild()) {
                    // The logged hash code of the owner's handler shows which handler instance
                    // received the hide message.
                    DebugLog.logDebug("MicroblogBottomTip",
                            "rambo handleMessage MSG_HIDE_ANIMATION " + owner.handler.hashCode());
                }
                owner.hideWithAnimation();
                break;
        }
    }
}
