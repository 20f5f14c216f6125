package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Dialog button that closes the registration activity, whichever button was pressed.
 */
class FinishOnClickListener2
	implements DialogInterface.OnClickListener
{
	final QQRegisterActivity activity;

	FinishOnClickListener2(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.activity.finish();
	}
}
