/*
 * Watches the compose layout's bounds and, after the first measurement, tells the input handler
 * whether the height grew. Shrinking or keeping the same height disables the media view; growing
 * enables it.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.component.BoundsChangeListener;

class InputLayoutChangeListener implements BoundsChangeListener {
    final MicroblogNewInput input;

    InputLayoutChangeListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onBoundsChanged(int width, int height, int oldWidth, int oldHeight) {
        int tmp = 2;
        Message msg = new Message();
        // An oldHeight of 0 marks the first layout pass, and nothing is sent. Example: 800 to 500
        // gives arg1 1 with media disabled, while 500 to 800 gives arg1 2 with media enabled.
        if (oldHeight != 0) {
            if (height > oldHeight) {
                int resize = height - oldHeight;
                if (resize <= 0) {
                    this.input.mIsRESIZABLE = 2;
                    tmp = 1;
                }
            } else {
                tmp = 1;
            }
            this.input.setMediaViewEnable(tmp == 1 ? false : true);
            // what carries the current mIsRESIZABLE value. InputMessageHandler acts on layout
            // changes only when what is 1 and arg1 is 1.
            msg.what = this.input.mIsRESIZABLE;
            msg.arg1 = tmp;
            this.input.mInputHandler.sendMessage(msg);
        }
    }
}
