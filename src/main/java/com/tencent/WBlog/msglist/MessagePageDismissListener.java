/*
 * Dialog click handler that only dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.tencent.WBlog.msglist;

import android.content.DialogInterface;

class MessagePageDismissListener implements DialogInterface.OnClickListener
{
	final MessagePage page;

	MessagePageDismissListener(MessagePage messagePage)
	{
		this.page = messagePage;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.dismiss();
	}
}
