/*
 * Keeps the caret of ConversationActivity's mInput across focus changes. Losing focus stores the
 * selection start in lastPosition, and regaining focus puts the caret back there.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ContentFocusChangeListener
	implements		android.view.View.OnFocusChangeListener {

	final ConversationActivity activity;


	 ContentFocusChangeListener(ConversationActivity conversationactivity){
		activity = conversationactivity;
	}

	 @Override
	 public void onFocusChange(View view, boolean flag){
		if(!flag)
		    activity.lastPosition = activity.mInput.getSelectionStart();
		// The stored position must be below the text length: caret 5 in a 5-character text is not
		// restored, and -1 is skipped.
		if(flag && activity.lastPosition >= 0 && activity.lastPosition < activity.mInput.length())
		{
		    activity.mInput.setSelection(activity.lastPosition, activity.lastPosition);
			activity.mInput.setSelected(false);
		}
	}
}
