/*
 * Tip listener for the detail page. onShow closes the activity, and onCancel calls
 * moreBtnClick(false) only while canClickFlag is set, which onForwardIdsMsgList does once a
 * message is present.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class MessageDetailNavListener extends TipListenerAdapter {

    final MessageDetailActivityV6 activity;

    MessageDetailNavListener(MessageDetailActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (activity.canClickFlag)
        {
            activity.moreBtnClick(false);
        }
    }
    
}
