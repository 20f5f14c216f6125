/*
 * Updates the header's first count from a 1110 UI event carrying a SimpleAccount's messageTotal.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.event.UiEventListener;
import com.tencent.wbengine.cannon.SimpleAccount;

class MessageTotalUiEventHandler implements UiEventListener {

	final MyInfoActivityV6 activity;
	
	MessageTotalUiEventHandler(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		if (msg.what == 1110) {
            int msgCount = 0;
            // Other events and other obj types leave the header alone; the second and third counts
            // are passed as 0.
            if (msg.obj != null && msg.obj instanceof SimpleAccount) {
                msgCount = ((SimpleAccount) msg.obj).messageTotal;
                activity.mHeaderView.updateCounts(msgCount, 0, 0);
            }
        }
	}
	
}
