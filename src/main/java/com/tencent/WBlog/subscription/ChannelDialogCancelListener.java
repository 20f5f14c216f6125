package com.tencent.WBlog.subscription;

import android.content.DialogInterface;

import com.tencent.WBlog.R;

/**
 * Give-up button of the failure dialog: the screen closes without further tries.
 */
class ChannelDialogCancelListener implements DialogInterface.OnClickListener {
	final ChannelActivity owner;

	ChannelDialogCancelListener(ChannelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.isFinished = true;
		owner.finish();
		owner.overridePendingTransition(0, R.anim.slide_down_out);
	}
}
