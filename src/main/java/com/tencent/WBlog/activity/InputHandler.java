/*
 * Handles the keyboard messages sent by ConversationV6SoftKeyboardListener and adjusts the
 * emoticon view in ConversationActivityV6.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class InputHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// arg1 1 means the keyboard came up: the emoticon height is reset with false, the view
			// is hidden and the keyboard is marked as shown.
			if (msg.arg1 == 1) {
				activity.resetEmoViewHeight(false);
				activity.setEmoViewVisiblity(false);
				activity.isShowSoftkeyboard = true;

			} else {
				// Otherwise the keyboard went down, and the height is reset with true only if the
				// activity still needs the emoticon view.
				if (activity.needShowEmoView()) {
					activity.resetEmoViewHeight(true);
				}
				activity.isShowSoftkeyboard = false;
			}
			break;
		// Any other what value only resets the height with true when it is needed.
		default:

			if (activity.needShowEmoView()) {
				activity.resetEmoViewHeight(true);
			}
			break;
		}
		super.handleMessage(msg);
	}

	final ConversationActivityV6 activity;
	
	InputHandler(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
