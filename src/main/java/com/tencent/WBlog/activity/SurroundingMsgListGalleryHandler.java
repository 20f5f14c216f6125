package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message triggers one auto-scroll step; what the message holds is ignored.
 */
class SurroundingMsgListGalleryHandler extends Handler{
	final SurroundingMsgListGalleryActivity activity;
	SurroundingMsgListGalleryHandler(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.mListView!=null  ){
			activity.mListView.autoScroll();
		}
	}
}
