/*
 * Opens the emoticon panel through showEmoView when the bound view is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ShareInputEmoClickListener implements android.view.View.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputEmoClickListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) { //表情
        activity.showEmoView();
    }

}
