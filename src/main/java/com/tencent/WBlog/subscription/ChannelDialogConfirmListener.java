package com.tencent.WBlog.subscription;

import android.content.DialogInterface;

/**
 * Retry button of the failure dialog: action 1 uploads the edited list again, action 0 loads the
 * channels again.
 */
class ChannelDialogConfirmListener implements DialogInterface.OnClickListener {
	final ChannelActivity owner;
	final int dialogActionType;
	final int channelType;

	ChannelDialogConfirmListener(ChannelActivity owner, int dialogActionType, int channelType) {
		this.owner = owner;
		this.dialogActionType = dialogActionType;
		this.channelType = channelType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialogActionType == 1) {
			owner.computeModListData();
		} else if (owner.accountInfo != null) {
			owner.subscriptionChannelManager.loadChannels(owner.accountInfo.uin);
		}
	}
}
