/*
 * Handler that turns a message with what 1 into a click on the touchable image view's click
 * listener, if one is set; other messages are ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class ImageClickHandler extends Handler {
    final TouchableImageView view;

    ImageClickHandler(TouchableImageView view) {
        this.view = view;
    }

    public void handleMessage(Message msg) {
        if(msg.what == 1 && this.view.clickListener != null) {
            this.view.clickListener.onClick(this.view);
        }

    }
}
