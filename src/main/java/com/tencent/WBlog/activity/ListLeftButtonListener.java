/*
 * Click listener that finishes ChannelMsgListActivity on any click, without changing any state or
 * setting a result first.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ListLeftButtonListener
implements android.view.View.OnClickListener {
	final ChannelMsgListActivity activity;

	ListLeftButtonListener(ChannelMsgListActivity channelmsglistactivity) {
		activity = channelmsglistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
