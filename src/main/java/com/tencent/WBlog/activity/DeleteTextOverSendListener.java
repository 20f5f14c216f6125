/*
 * Dialog handler that, for the item at index 0, trims the message's excess text, sends the message
 * through the post manager, records a click statistic and closes the compose screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.stat.StatReporter;

class DeleteTextOverSendListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    DeleteTextOverSendListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 0 acts. Every other value falls to the empty default, and the screen stays
        // open.
        switch (which) {
        case 0:
            this.input.mCurrentMsg.deleteMoreText();
            MicroblogAppInterface.getInstance().getPostMsgManager()
                    .send(this.input.mCurrentMsg);
            StatReporter.reportClick(280, 2813);
            this.input.finish();
        default:
        }
    }
}
