/*
 * Runs when a dialog owned by QQRegisterActivity is dismissed, however it closes, and makes the
 * header's right button clickable again.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class HeaderDismissListener
	implements DialogInterface.OnDismissListener
{
	final QQRegisterActivity activity;

	HeaderDismissListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		this.activity.mHeader.setRightClickable(true);
	}
}
