/*
 * Holds one share-menu row's position and label, along with its activity.
 */
package com.tencent.WBlog.activity;

public class ShareMenuItemHolder {

    final ShareMenuActivity activity;
    
    public ShareMenuItemHolder(ShareMenuActivity activity) {
        this.activity = activity;
    }
    
    int position;
    String label;
}
