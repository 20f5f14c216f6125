/*
 * Dismisses the dialog it is attached to and does nothing else; the ConversationActivity it holds
 * is not read in onClick.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DeleteMsgNegativeClickListener
	implements		android.content.DialogInterface.OnClickListener {

	final ConversationActivity activity;


	DeleteMsgNegativeClickListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
