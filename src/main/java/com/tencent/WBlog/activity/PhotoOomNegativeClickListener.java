/*
 * Negative dialog choice that dismisses the dialog and then finishes ConversationActivity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class PhotoOomNegativeClickListener
implements android.content.DialogInterface.OnClickListener {

	final ConversationActivity activity;

	PhotoOomNegativeClickListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.finish();
	}
}
