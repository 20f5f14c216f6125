/*
 * Dialog click handler that asks the application's message manager to delete the message whose id
 * it was built with.
 */
package com.tencent.WBlog.msglist;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class MessagePageDeleteListener implements DialogInterface.OnClickListener
{

	final MessagePage page;
	final long itemId;

	MessagePageDeleteListener(MessagePage messagePage, long itemId)
	{
		this.page = messagePage;
		this.itemId = itemId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		// The pressed button is not checked, so any button wired to this handler deletes the
		// message.
		MicroblogAppInterface.getInstance().getMessageManager().deleteMsg(this.itemId);
	}
}
