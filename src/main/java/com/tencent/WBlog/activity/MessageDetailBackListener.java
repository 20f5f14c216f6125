/*
 * Confirm-dialog listener whose cancel action finishes the message detail activity; other
 * callbacks keep ConfirmListener's behavior.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class MessageDetailBackListener extends ConfirmListener
{
	final MessageDetailActivityV6 activity;

	MessageDetailBackListener(MessageDetailActivityV6 detailActivity)
	{
		activity = detailActivity;
	}

	@Override
	public void onCancel()
	{
		activity.finish();
	}
}
