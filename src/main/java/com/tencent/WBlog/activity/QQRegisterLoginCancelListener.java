/*
 * Dialog button handler for QQRegisterActivity: whichever button index arrives, the click closes
 * the activity with finish().
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class QQRegisterLoginCancelListener
	implements DialogInterface.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterLoginCancelListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		this.activity.finish();
	}
}
