/*
 * Base for item holders: stores the image adapter and a row view, and offers an update() hook that
 * does nothing here.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

public abstract class ViewHolderBase {
    
    final AbstractAsynImageAdapter adapter;
    public View itemView;
    
    public ViewHolderBase(AbstractAsynImageAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void update() {
        
    }
}
