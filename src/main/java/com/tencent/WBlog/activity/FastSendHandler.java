/*
 * Handler on the fast-send screen that resizes or hides the emoticon panel in response to messages
 * from the soft-keyboard bounds listener.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class FastSendHandler extends Handler {
    final FastSendActivity activity;

    FastSendHandler(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            boolean flag;
            // For message code 1, arg1 of 1 (view shrank) shrinks and hides the panel; arg1 of 2
            // restores its height only if the activity still needs it shown.
            if(message.arg1 == 1)
                flag = true;
            else
                flag = false;
            if(flag)
            {
                activity.resetEmoViewHeight(false);
                activity.setEmoViewVisiblity(false);
            } else
            if(activity.needShowEmoView())
                activity.resetEmoViewHeight(true);
            break;

        // Any other code only restores the panel height when needed.
        default:
            if(activity.needShowEmoView())
                activity.resetEmoViewHeight(true);
            break;
        }
        super.handleMessage(message);
        return;
    }
}
