package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Re-enables the header buttons whenever the dialog closes, however it was dismissed.
 */
class HeaderDismissListener
	implements DialogInterface.OnDismissListener
{
	final QQRegisterActivity activity;

	HeaderDismissListener(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface)
	{
		this.activity.mHeader.setRightClickable(true);
	}
}
