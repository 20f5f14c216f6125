/*
 * Hides ConversationActivity's mSelecteDialog view when ViewClickCallback reports a click. If the
 * view is not VISIBLE, nothing changes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewClickCallback;

class ConversationDialogDismissListener
	implements		ViewClickCallback {

	final ConversationActivity activity;


	ConversationDialogDismissListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

   @Override
   public void onViewClick(View view) {
        if(activity.mSelecteDialog.getVisibility() == View.VISIBLE)
        {
            activity.mSelecteDialog.setVisibility(View.GONE);
        }
    }
}
