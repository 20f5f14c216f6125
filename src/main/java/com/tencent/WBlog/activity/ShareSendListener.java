/*
 * Copies the typed text into the activity's current message, then asks the activity to post it.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ShareSendListener implements View.OnClickListener {
    final ShareInputActivity activity;
    
    ShareSendListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.mCurrentMsg.content = this.activity.mEtContent.getText().toString();
        this.activity.postMsg();
    }
}
