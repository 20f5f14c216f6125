/*
 * Opens the photo panel through showPhotoView when the bound view is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ShareInputPhotoClickListener implements android.view.View.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputPhotoClickListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) { //显示图片
        activity.showPhotoView();
    }

}
