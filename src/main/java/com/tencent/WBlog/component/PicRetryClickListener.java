/*
 * When the PicView has picture info, sends message 1100 synchronously through its messageSender
 * and then calls hideOrigin. Without picture info the click is ignored.
 */
package com.tencent.WBlog.component;

import android.os.Message;
import android.view.View;

class PicRetryClickListener implements android.view.View.OnClickListener {

    final PicView picView;

    PicRetryClickListener(PicView picview) {
        picView = picview;
    }

    public void onClick(View view) {
        if (picView.picInfo != null) {
            Message message = picView.messageSender.obtainMessage(1100);
            picView.messageSender.dispatchMessage(message);
            picView.hideOrigin();
        }
    }
}
