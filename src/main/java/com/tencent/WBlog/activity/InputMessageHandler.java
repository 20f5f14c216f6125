/*
 * Handler on the compose screen that reacts to layout and panel messages. what 1 with arg1 1 hides
 * the media, emoji and more-button views. what 3 inflates the more-button stub into a
 * DiscloseButtonController, and what 4 shows that controller.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.component.input.DiscloseButtonController;

class InputMessageHandler extends Handler {
    final MicroblogNewInput input;

    InputMessageHandler(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (msg.arg1 == 1) {
                this.input.setMediaViewGone();
                this.input.setEmoViewGone();
                this.input.setBtnMoreViewGone();
                break;
            }
            break;
        case 3:
            // A ViewStub can be inflated only once, so what 3 must arrive at most once. A what 4
            // that arrives before it does nothing, because mBtnMoreBox is still null.
            View view = this.input.mViewStubBtnMore.inflate();
            this.input.mBtnMoreBox = new DiscloseButtonController(
                    view);
            break;
        case 4:
            if (this.input.mBtnMoreBox != null) {
                this.input.mBtnMoreBox.show();
                break;
            }
            break;
        }
        super.handleMessage(msg);
    }
}
