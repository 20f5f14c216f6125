/*
 * Long press on the record control turns slash handling off, then starts audio recording in
 * ConversationActivityV6.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ConversationV6AudioRecordLongClickListener implements View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		activity.setSlashEnable(false);
		activity.onStartAudioRecord();

		// Returning true consumes the long click, so no normal click follows it.
		return true;
	}

	final ConversationActivityV6 activity;
	
	ConversationV6AudioRecordLongClickListener(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
