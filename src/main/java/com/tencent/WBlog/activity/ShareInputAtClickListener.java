/*
 * Opens the activity's @-mention picker through startAtActivity when the bound view is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ShareInputAtClickListener implements android.view.View.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputAtClickListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startAtActivity();
    }

}
