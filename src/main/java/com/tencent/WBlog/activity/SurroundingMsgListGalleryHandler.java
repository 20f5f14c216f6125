package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message resets the item states of the picture wall; what the message holds is ignored.
 */
class SurroundingMsgListGalleryHandler extends Handler{
	final SurroundingMsgListGalleryActivity activity;
	SurroundingMsgListGalleryHandler(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.mListView!=null  ){
			activity.mListView.resetStates();
		}
	}
}
