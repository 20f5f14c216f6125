/*
 * Touch listener paired with the record long-click listener: on finger up or an outside touch it
 * stops recording and turns slash handling back on.
 */
package com.tencent.WBlog.activity;

import android.view.MotionEvent;
import android.view.View;

class ConversationV6AudioRecordTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if ((event.getAction() == MotionEvent.ACTION_UP)
				|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
			activity.onStopAudioRecord();
			activity.setSlashEnable(true);
		}

		// Returning false leaves the event unconsumed, so the view's own long-click detection
		// still runs.
		return false;
	}

	final ConversationActivityV6 activity;
	
	ConversationV6AudioRecordTouchListener(ConversationActivityV6 activity) {
		
		this.activity = activity;
	}
	
}
