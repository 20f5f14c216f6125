/*
 * Turns size changes of the conversation layout into messages for the activity's InputHandler: a
 * shrinking height is read as the soft keyboard opening (arg1 1), and any other change as it
 * closing (arg1 2).
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.component.SizeChangeListener;

class ConversationV6SoftKeyboardListener implements SizeChangeListener {

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		Message msg = new Message();
		msg.what = ConversationActivityV6.softkeyBoardMsg;
		// Acts only while the static softkeyBoardMsg equals 1 and a previous height exists, so the
		// first layout pass, with oldh 0, is skipped.
		if (ConversationActivityV6.softkeyBoardMsg == 1 && oldh != 0) {
			// a shrinking height means the soft keyboard came up
			if (h < oldh) {
				// The keyboard height is learned only while the field still holds one of the
				// default emoticon heights; for example, oldh 1200 and h 700 store 500.
				if (activity.mSoftKeyboardHeight == activity.mDefaultVEmoHeight 
						|| activity.mSoftKeyboardHeight == activity.mDefaultHEmoHeight) {
					activity.mSoftKeyboardHeight = oldh - h;
				}

				if (activity.mAdapter.getCount() > 0) {
					// Selects the last message row with a top offset of -500.
					activity.mMsgPage.getListView().setSelectionFromTop(
							activity.mAdapter.getCount() - 1, -500);
				}
				msg.arg1 = 1;
			} else {
				msg.arg1 = 2;
			}
			activity.mInputHandler.sendMessage(msg);
		}

	}
	
	final ConversationActivityV6 activity;
	
	ConversationV6SoftKeyboardListener(ConversationActivityV6 activity) {
		this.activity = activity;
	}

}
