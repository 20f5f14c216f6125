/*
 * Positive dialog choice that opens BrowseSettingActivity and then finishes ConversationActivity,
 * without calling dismiss on the dialog.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoOomPositiveClickListener
implements android.content.DialogInterface.OnClickListener {

	final ConversationActivity activity;

	PhotoOomPositiveClickListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity, BrowseSettingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
