/*
 * Watches layout bounds on the fast-send screen to detect the soft keyboard, then posts the result
 * to the activity's input handler.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.component.BoundsChangeListener;

class FastSendSoftKeyboardListener implements BoundsChangeListener {
    final FastSendActivity activity;

    FastSendSoftKeyboardListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onBoundsChanged(int i, int j, int k, int l)
    {
        Message message = new Message();
        message.what = FastSendActivity.softkeyBoardMsg;
        // Acts only when the static message code is 1 and the fourth bound l is nonzero; otherwise
        // nothing is sent.
        if(FastSendActivity.softkeyBoardMsg == 1 && l != 0)
        {
            // j below l counts as a shrink (arg1 1). For example, j 800 and l 1200 store a
            // keyboard height of 400, but only while the height still equals a default emoticon
            // height, so the first measured value sticks.
            if(j < l)
            {
                if(activity.mSoftKeyboardHeight == activity.mDefaultVEmoHeight || activity.mSoftKeyboardHeight == activity.mDefaultHEmoHeight)
                    activity.mSoftKeyboardHeight = l - j;
                message.arg1 = 1;
            } else
            {
                message.arg1 = 2;
            }
            activity.mInputHandler.sendMessage(message);
        }
    }
}
