package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Turns both buttons back on when the dialog closes, so they can be pressed again.
 */
class RealNameDismissListener
	implements DialogInterface.OnDismissListener
{
	final RealNameRegisterActivity activity;

	RealNameDismissListener(RealNameRegisterActivity paramRealNameRegisterActivity)
	{
		this.activity = paramRealNameRegisterActivity;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface)
	{
		this.activity.mCommitBt.setEnabled(true);
		this.activity.mJumpBt.setEnabled(true);
	}
}
