/*
 * Click listener that scrolls ChannelMsgListActivity's message page back to the top with
 * backToTop; the clicked view is not read.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ListBackButtonListener
implements android.view.View.OnClickListener {
	final ChannelMsgListActivity activity;

	ListBackButtonListener(ChannelMsgListActivity channelmsglistactivity) {
		activity = channelmsglistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.mMsgPage.backToTop();
	}
}
