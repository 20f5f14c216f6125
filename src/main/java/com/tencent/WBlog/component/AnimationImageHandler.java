/*
 * Handler for an animation image view's messages: what 0 forwards a click to the view's listener
 * when one is set, what 1 refits the image to its source rect, and other values are ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class AnimationImageHandler extends Handler {
    final AnimationImageView view;

    AnimationImageHandler(AnimationImageView view){
        this.view = view;
    }

    public void handleMessage(Message msg) {
        if(msg.what == 0) {
            if(view.onClickListener != null) {
                view.onClickListener.onClick(view);
            }
        } else if(msg.what == 1) {
            view.fitImageToSourceRect();
        }

    }
}
