/*
 * Finishes the about screen as soon as the tip it listens to reports onShow, so showing the tip
 * also closes the activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class AboutFinishListener extends TipListenerAdapter {

    final AboutActivityV6 activity;
    
    AboutFinishListener(AboutActivityV6 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onShow() {
        activity.finish();
    }

}
