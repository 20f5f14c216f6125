/*
 * When a dialog on the real-name screen is dismissed, both the commit and jump buttons are enabled
 * again.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class RealNameDismissListener
	implements DialogInterface.OnDismissListener
{
	final RealNameRegisterActivity activity;

	RealNameDismissListener(RealNameRegisterActivity realNameRegisterActivity)
	{
		this.activity = realNameRegisterActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		this.activity.mCommitBt.setEnabled(true);
		this.activity.mJumpBt.setEnabled(true);
	}
}
