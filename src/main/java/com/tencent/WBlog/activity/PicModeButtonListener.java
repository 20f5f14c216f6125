/*
 * Click listener that finishes ChannelMsgListActivity on any click, with the same body as
 * ListLeftButtonListener.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PicModeButtonListener
implements android.view.View.OnClickListener {

	final ChannelMsgListActivity activity;

	PicModeButtonListener(ChannelMsgListActivity channelmsglistactivity) {
		activity = channelmsglistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
