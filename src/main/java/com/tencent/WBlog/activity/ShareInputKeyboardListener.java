/*
 * Reacts to bounds changes by hiding the photo and emoticon panels, updating ShareInputActivity's
 * static softkeyBoardPortait flag and mSoftKeyboardHeight, and sending mInputHandler a message
 * whose arg1 is 1 or 2.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.component.BoundsChangeListener;

class ShareInputKeyboardListener implements BoundsChangeListener {

    final ShareInputActivity activity;
    
    ShareInputKeyboardListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBoundsChanged(int newLeft,int oldLeft,int newTop,int oldTop) {
        
        // INVISIBLE hides both panels but keeps their layout space, unlike GONE.
        if (activity.mWholePhotoView.getVisibility() == View.VISIBLE)
            activity.mWholePhotoView.setVisibility(View.INVISIBLE);
        
        if (activity.mEmoView.getVisibility() == View.VISIBLE)
            activity.mEmoView.setVisibility(View.INVISIBLE);
        
        // The portrait flag is false only when newLeft exceeds a nonzero newTop; a newTop of zero
        // always counts as portrait.
        if(newLeft>newTop && newTop!=0) {
            ShareInputActivity.softkeyBoardPortait = false;
        }else {
            ShareInputActivity.softkeyBoardPortait = true;
        }
        
        Message msg2 = new Message();
        msg2.what = ShareInputActivity.softkeyBoardMsg;
        // arg1 is 2 only when softkeyBoardMsg is 1 and oldLeft is above a nonzero oldTop; the
        // first such change stores oldLeft - oldTop as the height, e.g. 800 and 500 give 300, and
        // later changes keep that value.
        if(ShareInputActivity.softkeyBoardMsg == 1 && oldTop !=0 && oldLeft > oldTop) {
            if(ShareInputActivity.mSoftKeyboardHeight ==0) {
                ShareInputActivity.mSoftKeyboardHeight = oldLeft-oldTop; 
            }
            msg2.arg1 = 2;
        }else {
            msg2.arg1 = 1;
        }
        activity.mInputHandler.sendMessage(msg2);
    }

}
