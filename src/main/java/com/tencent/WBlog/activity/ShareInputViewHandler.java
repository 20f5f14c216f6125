/*
 * Switches the emoticon and photo panels when its messages arrive; for message what 1, arg1 picks
 * either hide-all (1) or hide-keyboard-then-show-a-panel (any other value).
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.utils.InputMethodUtils;

class ShareInputViewHandler extends Handler {

    final ShareInputActivity activity;
    
    ShareInputViewHandler(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Message what 1 does nothing while mBitmap is null.
            if (activity.mBitmap != null) {
                if (msg.arg1 == 1) {
                    activity.setShowEmoView(false);
                    activity.setShowPhotoView(false);
                    activity.setPhotoViewVisibility(false);
                    activity.setEmoViewVisibility(false);
                } else {
                    InputMethodUtils.hideSoftInput(activity.mContext, activity.mEtContent);
                    // The keyboard is hidden first; the emoticon panel wins when both are wanted,
                    // and neither shows if neither is wanted.
                    if(activity.needShowEmoView()) {
                        activity.setEmoViewVisibility(true);
                    }else if(activity.needShowPhotoView()) {
                        activity.setPhotoViewVisibility(true);
                    }
                }
                
            }
            break;
        // Any other what hides both panels but, unlike arg1 1, leaves the flags set through
        // setShowEmoView and setShowPhotoView as they are.
        default:
            activity.setPhotoViewVisibility(false);
            activity.setEmoViewVisibility(false);
        }
        super.handleMessage(msg);


    }

}
