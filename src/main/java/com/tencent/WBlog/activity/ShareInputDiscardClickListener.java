/*
 * Leaves the share screen without saving, after deleting the files under the message's
 * picUploadPath.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.FileUtils;

class ShareInputDiscardClickListener implements View.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputDiscardClickListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        // The files are deleted before finish() so they do not outlive the discarded message.
        FileUtils.deleteFiles(activity.mCurrentMsg.picUploadPath);
        
        activity.finish();

    }

}
