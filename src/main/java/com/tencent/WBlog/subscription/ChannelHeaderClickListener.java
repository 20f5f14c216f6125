package com.tencent.WBlog.subscription;

import android.view.View;

/**
 * The header's "complete" button leaves the screen the way back does: save, then upload.
 */
class ChannelHeaderClickListener implements View.OnClickListener {
	final ChannelActivity owner;

	ChannelHeaderClickListener(ChannelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
